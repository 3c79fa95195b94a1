%% ejabberd module for the app's chat server: what the app asks of the server as Openfire serves
%% it, where ejabberd does it otherwise.
%% 1. User search (XEP-0055) at search.<host>: a "search" text and the booleans Username, Name
%%    and Email; the result reports jid, Username, Name and Email. Name and Email come from the
%%    user's vCard; the text is matched against the user name too, whichever booleans are ticked
%%    (the app asks for Name, and its registration writes no vCard); "*" matches everyone.
%% 2. Room configuration (XEP-0045): the Openfire-only options x-muc#roomconfig_reservednick,
%%    canchangenick and registration are offered in the form and dropped from the submitted
%%    form, since ejabberd has no such options.
%% 3. Offline messages fetched (XEP-0013) before the initial presence, as the app does: ejabberd
%%    routes them to the bare JID, which has no available resource yet, so they would be stored
%%    again; they go to the user's connected resources instead. A purge sent as type get (as
%%    Smack 3.2.1 sends it) is taken as the set it stands for.
%% 4. Room creation acknowledged (status 201) as the last status code of the presence, where
%%    Smack 3.2.1, which keeps one status code, looks for it.
%% 5. A session replaced by a new login of the same account is closed with the bare conflict stream
%%    error, without ejabberd's text: Smack 3.2.1 takes the last child of a stream error for its
%%    code, so with the text it reads "text" where the app looks for "conflict".
-module(mod_openfire_compat).
-behaviour(gen_mod).
-export([start/2, stop/1, reload/3, depends/2, mod_options/1, mod_doc/0,
	 route/1, room_config/4, strip_room_config/2, deliver_fetched/1,
	 purge_on_get/1, created_last/1, replaced/2]).
-include("xmpp.hrl").

-define(ROOM_OPTS, [<<"x-muc#roomconfig_reservednick">>,
		    <<"x-muc#roomconfig_canchangenick">>,
		    <<"x-muc#roomconfig_registration">>]).
-define(COLUMNS, [<<"jid">>, <<"Username">>, <<"Name">>, <<"Email">>]).

start(Host, _Opts) ->
    ejabberd_router:register_route(<<"search.", Host/binary>>, Host, {apply, ?MODULE, route}),
    ejabberd_hooks:add(get_room_config, Host, ?MODULE, room_config, 50),
    ejabberd_hooks:add(muc_process_iq, Host, ?MODULE, strip_room_config, 50),
    ejabberd_hooks:add(offline_message_hook, Host, ?MODULE, deliver_fetched, 10),
    ejabberd_hooks:add(user_send_packet, Host, ?MODULE, purge_on_get, 10),
    ejabberd_hooks:add(user_receive_packet, Host, ?MODULE, created_last, 10),
    ejabberd_hooks:add(c2s_handle_info, Host, ?MODULE, replaced, 10),
    ok.

stop(Host) ->
    ejabberd_router:unregister_route(<<"search.", Host/binary>>),
    ejabberd_hooks:delete(get_room_config, Host, ?MODULE, room_config, 50),
    ejabberd_hooks:delete(muc_process_iq, Host, ?MODULE, strip_room_config, 50),
    ejabberd_hooks:delete(offline_message_hook, Host, ?MODULE, deliver_fetched, 10),
    ejabberd_hooks:delete(user_send_packet, Host, ?MODULE, purge_on_get, 10),
    ejabberd_hooks:delete(user_receive_packet, Host, ?MODULE, created_last, 10),
    ejabberd_hooks:delete(c2s_handle_info, Host, ?MODULE, replaced, 10),
    ok.

reload(_Host, _NewOpts, _OldOpts) -> ok.
depends(_Host, _Opts) -> [{mod_vcard, hard}, {mod_offline, hard}].
mod_options(_Host) -> [].
mod_doc() -> #{}.

route(#iq{type = T, to = To} = IQ0) when T == get; T == set ->
    IQ = xmpp:decode_els(IQ0),
    Reply = case {T, xmpp:get_subtag(IQ, #search{})} of
		{get, #search{}} ->
		    xmpp:make_iq_result(IQ, #search{xdata = #xdata{type = form, fields =
			[#xdata_field{type = hidden, var = <<"FORM_TYPE">>, values = [?NS_SEARCH]},
			 #xdata_field{type = 'text-single', var = <<"search">>, label = <<"Search">>}
			 | [#xdata_field{type = boolean, var = V, label = V, values = [<<"1">>]}
			    || V <- tl(?COLUMNS)]]}});
		{set, #search{xdata = #xdata{type = submit, fields = Fs}}} ->
		    Host = ejabberd_router:host_of_route(To#jid.lserver),
		    Text = string:lowercase(value(<<"search">>, Fs)),
		    Keys = [<<"Username">> | [K || K <- tl(?COLUMNS), lists:member(value(K, Fs), [<<"1">>, <<"true">>])]],
		    Rows = [Row || {U, S} <- ejabberd_auth:get_users(Host),
				   Row <- [row(U, S)], matches(Text, Keys, Row)],
		    xmpp:make_iq_result(IQ, #search{xdata = #xdata{type = result,
			reported = [#xdata_field{type = 'text-single', var = V, label = V} || V <- ?COLUMNS],
			items = [[#xdata_field{var = K, values = [V]} || {K, V} <- Row] || Row <- Rows]}});
		_ ->
		    xmpp:make_error(IQ, xmpp:err_service_unavailable())
	    end,
    ejabberd_router:route(Reply);
route(_Packet) ->
    ok.

value(Var, Fs) ->
    case lists:keyfind(Var, #xdata_field.var, Fs) of
	#xdata_field{values = [V | _]} -> V;
	_ -> <<>>
    end.

row(U, S) ->
    VCard = case mod_vcard:get_vcard(U, S) of
		[El | _] -> El;
		_ -> #xmlel{name = <<"vCard">>}
	    end,
    Name = case fxml:get_path_s(VCard, [{elem, <<"FN">>}, cdata]) of
	       <<>> -> fxml:get_path_s(VCard, [{elem, <<"NICKNAME">>}, cdata]);
	       FN -> FN
	   end,
    Email = fxml:get_path_s(VCard, [{elem, <<"EMAIL">>}, {elem, <<"USERID">>}, cdata]),
    lists:zip(?COLUMNS, [<<U/binary, "@", S/binary>>, U, Name, Email]).

matches(Text, _Keys, _Row) when Text == <<>>; Text == <<"*">> -> true;
matches(Text, Keys, Row) ->
    lists:any(fun(K) -> binary:match(string:lowercase(proplists:get_value(K, Row)), Text) /= nomatch end, Keys).

room_config(Fields, _StateData, _From, _Lang) ->
    Fields ++ [#xdata_field{type = boolean, var = V, values = [<<"0">>]} || V <- ?ROOM_OPTS].

strip_room_config(#iq{type = set, sub_els = [#muc_owner{config = #xdata{fields = Fs} = X} = O]} = IQ, _StateData) ->
    IQ#iq{sub_els = [O#muc_owner{config = X#xdata{fields =
	[F || #xdata_field{var = V} = F <- Fs, not lists:member(V, ?ROOM_OPTS)]}}]};
strip_room_config(IQ, _StateData) ->
    IQ.

deliver_fetched({_, #message{to = #jid{luser = U, lserver = S} = To} = Msg} = Acc) ->
    case xmpp:has_subtag(Msg, #offline{}) andalso ejabberd_sm:get_user_resources(U, S) of
	[_ | _] = Resources ->
	    [ejabberd_router:route(xmpp:set_to(Msg, jid:replace_resource(To, R))) || R <- Resources],
	    {stop, {offlined, Msg}};
	_ ->
	    Acc
    end;
deliver_fetched(Acc) ->
    Acc.

purge_on_get({#iq{type = get} = IQ, State} = Acc) ->
    case xmpp:try_subtag(IQ, #offline{}) of
	#offline{purge = true} -> {IQ#iq{type = set}, State};
	_ -> Acc
    end;
purge_on_get(Acc) ->
    Acc.

created_last({#presence{} = Pres, State} = Acc) ->
    case xmpp:try_subtag(Pres, #muc_user{}) of
	#muc_user{status_codes = Codes} = X when Codes /= [] ->
	    case lists:member(201, Codes) of
		true -> {xmpp:set_subtag(Pres, X#muc_user{status_codes = (Codes -- [201]) ++ [201]}), State};
		false -> Acc
	    end;
	_ -> Acc
    end;
created_last(Acc) ->
    Acc.

replaced(State, replaced) ->
    {stop, ejabberd_c2s:send(State#{replaced => true}, xmpp:serr_conflict())};
replaced(State, _Info) ->
    State.
