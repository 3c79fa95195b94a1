// Replacement for the app's own HTTP server: accounts (register with SMS activation, login, user info,
// profile changes, roster, server address, usage statistics). Passwords are kept and checked as the app sends
// them (the MD5 of the typed password).
package server;

import static server.AppServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

	static final class User {
		int id;
		String name, password, phone, nickname = "", sex = "", photo = "", imei = "", verifyCode = "", signedIn = "";
		int level = 1;
		boolean active;
		/** Balances by property id: 2 马克 (points), 3 游戏豆, 4 金豆. */
		final Map<Integer, Integer> props = new HashMap<>();
		/** Balance changes: type (106 签到, 101 充值, 201 兑换, 301 抽奖), property, note, change, new balance, time. */
		final List<Object[]> records = new ArrayList<>();

		int balance(int prop) {
			return props.getOrDefault(prop, 0);
		}

		void change(int prop, int amount, int type, String note) {
			props.put(prop, balance(prop) + amount);
			records.add(new Object[]{type, prop, note, amount, balance(prop), AppServer.now()});
		}
	}

	/** Number the app's activation SMS goes to. */
	static final String SMS_NUMBER = "10690000";
	static final String PUBLIC_PASSWORD = md5("000000");
	static final int SIGN_IN_BONUS = 20;

	private final AppServer s;
	final Map<Integer, User> users = new LinkedHashMap<>();
	/** Codes sent by get_veri, by phone number. */
	final Map<String, String> phoneCodes = new HashMap<>();
	/** Usage statistics sent to useroperation.php (query strings). */
	final List<String> operations = new ArrayList<>();
	private int nextId = 10001;

	Accounts(AppServer s) {
		this.s = s;
		s.route("get_server_ip", r -> AppServer.arr(obj("server_ip", r.host)));
		s.route("register", this::register);
		s.route("get_veri", this::sendCode);
		s.route("login", this::login);
		s.route("get_user_info", this::userInfo);
		s.route("modify_user_info", this::modify);
		s.route("get_user_roster_info", this::roster);
		s.route("contacts", this::contacts);
		s.route("useroperation", r -> {
			operations.add(r.p("__query"));
			return "200";
		});
	}

	/** The user a request names: userid as id or as name, else username or name. */
	User find(AppServer.Req r) {
		for (String key : new String[]{"userid", "username", "name"}) {
			String v = r.p(key).trim();
			if (v.isEmpty()) {
				continue;
			}
			for (User u : users.values()) {
				if (String.valueOf(u.id).equals(v) || u.name.equals(v)) {
					return u;
				}
			}
		}
		return null;
	}

	/** The named user if the request carries that user's password ("password" or "pass"). */
	User auth(AppServer.Req r) {
		User u = find(r);
		String pw = r.params.containsKey("password") ? r.p("password") : r.p("pass");
		return u != null && u.active && u.password.equalsIgnoreCase(pw) ? u : null;
	}

	User byName(String name) {
		for (User u : users.values()) {
			if (u.name.equals(name)) {
				return u;
			}
		}
		return null;
	}

	private Object register(AppServer.Req r) {
		String name = r.p("username").trim();
		String code;
		if (byName(name) != null) {
			code = "401";
		} else if (name.length() <= 3) {
			code = "402";
		} else if (r.p("password").length() <= 3) {
			code = "403";
		} else if (r.p("phone").isEmpty()) {
			code = "500";
		} else {
			User u = new User();
			u.id = nextId++;
			u.name = name;
			u.password = r.p("password");
			u.phone = r.p("phone");
			u.imei = r.p("imei");
			u.verifyCode = String.valueOf(1000 + s.random.nextInt(9000));
			users.put(u.id, u);
			return AppServer.arr(obj("userid", String.valueOf(u.id), "returncode", "200", "vrifycode", u.verifyCode, "tonumber", SMS_NUMBER));
		}
		return AppServer.arr(obj("userid", "0", "returncode", code, "vrifycode", "", "tonumber", SMS_NUMBER));
	}

	/** The activation SMS is "@name code …": it activates that account and creates its chat account. */
	boolean receiveSms(String to, String body) {
		if (!SMS_NUMBER.equals(to) || !body.startsWith("@")) {
			return false;
		}
		String[] words = body.substring(1).split("\\s+");
		User u = words.length > 1 ? byName(words[0]) : null;
		if (u == null || u.active || !u.verifyCode.equals(words[1])) {
			return false;
		}
		u.active = true;
		s.chatAccountCreator.accept(u.name, u.password);
		return true;
	}

	private Object sendCode(AppServer.Req r) {
		String phone = r.p("phone");
		if (!phone.matches("1\\d{10}")) {
			return AppServer.arr(obj("returncode", "400"));
		}
		phoneCodes.put(phone, String.valueOf(1000 + s.random.nextInt(9000)));
		return AppServer.arr(obj("returncode", "200"));
	}

	/** Login by name or phone; the first login of a day is the sign-in (type 106) and earns points. */
	private Object login(AppServer.Req r) {
		String name = r.p("username");
		User u = null;
		for (User c : users.values()) {
			if (c.name.equals(name) || c.phone.equals(name)) {
				u = c;
			}
		}
		if (u == null || !u.password.equalsIgnoreCase(r.p("password"))) {
			return AppServer.arr(obj("userid", "0", "returncode", "400", "note", ""));
		}
		if (!u.active) {
			return AppServer.arr(obj("userid", String.valueOf(u.id), "returncode", "401", "note", ""));
		}
		String note = "";
		if (!AppServer.today().equals(u.signedIn)) {
			u.signedIn = AppServer.today();
			u.change(2, SIGN_IN_BONUS, 106, "签到");
			note = "签到获得" + SIGN_IN_BONUS + "马克";
		}
		if (!r.p("imei").isEmpty()) {
			u.imei = r.p("imei");
		}
		return AppServer.arr(obj("userid", String.valueOf(u.id), "returncode", "200", "note", note));
	}

	/** Own profile with the own password; anyone's public profile (no phone number) with md5("000000"). */
	private Object userInfo(AppServer.Req r) {
		User u = find(r);
		if (u == null || !u.active) {
			return "[]";
		}
		boolean own = u.password.equalsIgnoreCase(r.p("password"));
		if (!own && !PUBLIC_PASSWORD.equalsIgnoreCase(r.p("password"))) {
			return "[]";
		}
		return AppServer.arr(profile(r, u, own));
	}

	Map<String, Object> profile(AppServer.Req r, User u, boolean own) {
		return obj("id", String.valueOf(u.id), "imei", u.imei, "name", u.name, "phonenum", own ? u.phone : "", "sex", u.sex,
				"nickname", u.nickname, "userphoto", u.photo.isEmpty() ? AppServer.base(r) + "/ia/p.png" : u.photo,
				"level", String.valueOf(u.level));
	}

	private Object modify(AppServer.Req r) {
		User u = auth(r);
		if (u == null) {
			return AppServer.status(403, "400");
		}
		if (r.params.containsKey("nickname")) {
			u.nickname = r.p("nickname");
		}
		if (r.params.containsKey("sex")) {
			u.sex = r.p("sex");
		}
		if (r.params.containsKey("phonenum")) {
			u.phone = r.p("phonenum");
		}
		AppServer.Upload photo = r.files.get("photo");
		if (photo != null && photo.data().length > 0) {
			u.photo = s.store(r, photo);
		}
		return "200";
	}

	/** The user's friends, as the XMPP server's roster names them. */
	private Object roster(AppServer.Req r) {
		User u = auth(r);
		List<Object> out = new ArrayList<>();
		if (u == null) {
			return out;
		}
		for (String friend : s.roster.apply(u.name)) {
			User f = byName(friend);
			if (f != null) {
				out.add(obj("name", f.name, "nickname", f.nickname.isEmpty() ? f.name : f.nickname, "photo",
						f.photo.isEmpty() ? AppServer.base(r) + "/ia/p.png" : f.photo));
			}
		}
		return out;
	}

	/**
	 * Phone-contact matching: for each uploaded {num, name}, state 3 if the owner of that number is already the
	 * user's friend, 1 if the number belongs to a user, 2 if not (invite), with that user's JID.
	 */
	private Object contacts(AppServer.Req r) throws Exception {
		User me = find(r);
		List<String> friends = me == null ? new ArrayList<>() : s.roster.apply(me.name);
		List<Object> out = new ArrayList<>();
		org.json.JSONArray uploaded = new org.json.JSONArray(r.p("contacts"));
		for (int i = 0; i < uploaded.length(); i++) {
			org.json.JSONObject c = uploaded.getJSONObject(i);
			User owner = null;
			for (User u : users.values()) {
				if (u.active && c.getString("num").equals(u.phone)) {
					owner = u;
				}
			}
			int state = owner == null ? 2 : friends.contains(owner.name) ? 3 : 1;
			out.add(obj("state", state, "num", c.getString("num"), "jid", owner == null ? "" : owner.name + "@" + s.xmppDomain,
					"name", c.getString("name")));
		}
		return out;
	}

	static String md5(String s) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
