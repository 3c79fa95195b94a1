// Replacement for the app's own HTTP server: the game hub (groups, game lists and details, notices, game
// messages, gift packs), the draws (slot wheels, eggs) and what they cost and win, points and prizes,
// exchanges, the TV photo task with its scratch card, the auction page, and the payment check. The payment
// check is a billing stand-in: every order is unpaid until a test's own call marks it paid.
package server;

import static server.AppServer.arr;
import static server.AppServer.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Games {

	static final String[] PROP_NAMES = {"", "元", "马克", "游戏豆", "金豆"};
	static final int DRAWS_PER_DAY = 20;
	static final int PICS_PER_WHEEL = 6;

	private final AppServer s;
	/** Games: id, category, title, package, developer, version, size, intro. */
	final List<String[]> games = new ArrayList<>();
	/** Game messages: id, title, content, time. */
	final List<String[]> messages = new ArrayList<>();
	/** Gift packs: id, game id, remaining codes, value, valid until. */
	final List<Object[]> gifts = new ArrayList<>();
	/** Claimed gift codes, by "userId/giftId". */
	final Map<String, String> claimed = new HashMap<>();
	/** Exchange offers: id, list type, from property, cost, to property, amount. */
	final List<int[]> offers = new ArrayList<>();
	/** Draw counters by "userId/gameId/day". */
	final Map<String, Integer> draws = new HashMap<>();
	/** Won prizes by user id: property id, count, note. */
	final Map<Integer, List<Object[]>> prizes = new HashMap<>();
	/** TV task state by user id: 1 offered, 2 accepted, 3 photo sent, 4 answered. */
	final Map<Integer, Integer> taskState = new HashMap<>();
	final Map<Integer, String> taskPhotos = new HashMap<>();
	/** The scratch-card result of each user's task, answered again to later asks. */
	final Map<Integer, Object> taskResults = new HashMap<>();
	/** Orders a test marked paid, and those already credited. */
	final Map<String, Object[]> paid = new HashMap<>();
	final Set<String> credited = new HashSet<>();

	Games(AppServer s) {
		this.s = s;
		games.add(new String[]{"1", "1", "星际跑酷", "com.sample.runner", "示例工作室", "1.2", "40960", "在星球之间奔跑跳跃"});
		games.add(new String[]{"2", "1", "方块消消乐", "com.sample.blocks", "示例工作室", "2.0", "30720", "三个相同就消除"});
		games.add(new String[]{"3", "2", "围棋入门", "com.sample.go", "棋类社", "1.0", "20480", "从零学围棋"});
		messages.add(new String[]{"1", "新游上线", "星际跑酷上线啦，下载就送礼包", AppServer.now().replaceAll("\\D", "")}); // time as the app parses it: yyyyMMddHHmmss
		gifts.add(new Object[]{1, 1, 50, "100金币+加速卡", "2099-12-31"});
		gifts.add(new Object[]{2, 2, 20, "道具礼包", "2099-12-31"});
		// list_type 1: the 马克 packages on sale for yuan (bought through payment, 10 马克 per yuan)
		offers.add(new int[]{5, 1, 1, 10, 2, 100});
		offers.add(new int[]{6, 1, 1, 30, 2, 300});
		offers.add(new int[]{1, 2, 2, 10, 3, 100});
		offers.add(new int[]{2, 2, 2, 50, 3, 600});
		offers.add(new int[]{3, 4, 2, 10, 4, 100});
		offers.add(new int[]{4, 4, 2, 50, 4, 600});
		for (String[] g : games) {
			// "size" is the byte count the app parses; the file is an empty zip padded to that size
			byte[] apk = new byte[Integer.parseInt(g[6])];
			System.arraycopy(new byte[]{80, 75, 5, 6}, 0, apk, apk.length - 22, 4);
			s.files.put("/ia/apk/" + g[0] + ".apk", apk);
		}
		s.route("ia/game", this::gameGroups);
		s.route("ia/gameinfo", r -> {
			for (String[] g : games) {
				if (g[0].equals(r.arg)) {
					return arr(game(r, g));
				}
			}
			return arr();
		});
		s.route("ia/gamenotice", r -> arr(obj("note", messages.get(messages.size() - 1)[2])));
		s.route("gamemsg", r -> {
			List<Object> out = new ArrayList<>();
			for (String[] m : messages) {
				if (Integer.parseInt(m[0]) > r.i("msgid", 0)) {
					out.add(obj("id", Integer.parseInt(m[0]), "picurl", AppServer.base(r) + "/ia/gamemsg_" + m[0] + ".png",
							"content", m[2], "time", m[3], "title", m[1]));
				}
			}
			return out;
		});
		s.route("gamegift", this::giftList);
		s.route("getgift", this::claimGift);
		s.route("ia/luckdrawpics", r -> {
			List<Object> out = new ArrayList<>();
			for (int group = 1; group <= 3; group++) {
				List<Object> pics = new ArrayList<>();
				for (int i = 0; i < PICS_PER_WHEEL; i++) {
					pics.add(obj("picid", String.valueOf(group * 100 + i), "picurl", AppServer.base(r) + "/ia/luck_" + i + ".png"));
				}
				out.add(obj("groupid", String.valueOf(group), "pics", pics));
			}
			return out;
		});
		s.route("draw_lottery", this::draw);
		s.route("draw_num_clean", r -> {
			draws.keySet().removeIf(k -> !k.endsWith("/" + AppServer.today()));
			return "200";
		});
		s.route("property_list", this::prizeList);
		s.route("property_detail", this::records);
		s.route("read_property", r -> {
			Accounts.User u = s.accounts.auth(r);
			return u == null ? arr(obj("returncode", "400", "amount", 0)) : arr(obj("returncode", "200", "amount", u.balance(r.i("propertyid", 2))));
		});
		s.route("exchange_list", this::offerList);
		s.route("exchange_property", this::exchange);
		s.route("gettask", r -> task(r, s.accounts.find(r)));
		s.route("accepttask", r -> {
			Accounts.User u = s.accounts.find(r);
			if (u == null || taskState.getOrDefault(u.id, 1) != 1 || !sn(u).equals(r.p("sn"))) {
				return "400";
			}
			taskState.put(u.id, 2);
			return "200";
		});
		s.route("taskimage", r -> {
			Accounts.User u = s.accounts.find(r);
			if (u != null && r.file() != null && taskState.getOrDefault(u.id, 1) == 2) {
				taskPhotos.put(u.id, s.store(r, r.file()));
				taskState.put(u.id, 3);
			}
			return task(r, u);
		});
		s.route("asktask", this::askTask);
		s.route("cardissuccess", r -> {
			Object[] order = paid.get(r.p("orderid"));
			return order == null ? arr(obj("returncode", "401", "returnmsg", "等待支付结果"))
					: arr(obj("returncode", "200", "returnmsg", "充值成功，获得" + order[2] + "马克"));
		});
		s.route("auction", this::auction);
		s.route("prize", r -> {
			for (List<Object[]> won : prizes.values()) {
				for (Object[] p : won) {
					if (String.valueOf(p[0]).equals(r.p("id"))) {
						return new AppServer.Reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
								+ p[2] + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
					}
				}
			}
			return AppServer.status(404, "404");
		});
	}

	private Map<String, Object> game(AppServer.Req r, String[] g) {
		return obj("id", Integer.parseInt(g[0]), "title", g[2], "logo", AppServer.base(r) + "/ia/game_logo_" + g[0] + ".png",
				"developer", g[4], "star", "4", "version", g[5], "size", g[6], "downnum", "1000", "type", g[1], "content", g[7],
				"downurl", AppServer.base(r) + "/ia/apk/" + g[0] + ".apk", "package", g[3],
				"pics", arr(obj("url", AppServer.base(r) + "/ia/game_pic_" + g[0] + ".png")));
	}

	/** /ia/game: the home groups (programs and games); /ia/game_<category>_<page>: a page of a category. */
	private Object gameGroups(AppServer.Req r) {
		if (!r.arg.isEmpty()) {
			String[] a = r.arg.split("_");
			int page = a.length > 1 ? Math.max(1, Forum.parse(a[1])) : 1;
			List<Object> out = new ArrayList<>();
			int n = 0;
			for (String[] g : games) {
				if (g[1].equals(a[0]) && n++ >= (page - 1) * 10 && out.size() < 10) {
					out.add(game(r, g));
				}
			}
			return out;
		}
		List<Object> interactive = new ArrayList<>();
		for (Forum.Program p : s.forum.programs.values()) {
			interactive.add(obj("id", p.id, "logo", AppServer.base(r) + "/ia/program_" + p.id + ".png", "programid", p.id,
					"title", p.name, "type", p.type, "star", "5", "content", p.intro));
		}
		// one grid (showtype 3) per game category, its group id the category that "更多>>" lists; a game's
		// programid is the id its detail page is asked for, its content the package it is launched by
		Map<String, List<Object>> apps = new java.util.TreeMap<>();
		for (String[] g : games) {
			apps.computeIfAbsent(g[1], k -> new ArrayList<>()).add(obj("id", Integer.parseInt(g[0]), "logo",
					AppServer.base(r) + "/ia/game_logo_" + g[0] + ".png", "programid", Integer.parseInt(g[0]), "title", g[2],
					"type", 200, "star", "4", "content", g[3]));
		}
		List<Object> out = new ArrayList<>(List.of(obj("groupid", 0, "groupname", "热门互动", "showtype", 1, "contents", interactive)));
		apps.forEach((category, list) -> out.add(obj("groupid", Integer.parseInt(category), "groupname",
				category.equals("1") ? "精品游戏" : "益智棋牌", "showtype", 3, "contents", list)));
		return out;
	}

	private Object giftList(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		List<Object> out = new ArrayList<>();
		for (Object[] gift : gifts) {
			String[] g = games.get((Integer) gift[1] - 1);
			String code = u == null ? null : claimed.get(u.id + "/" + gift[0]);
			// type 200: the gift's game is an installable app, which 进入 launches or shows the detail of
			out.add(obj("id", gift[0], "status", code == null ? 0 : 1, "gameid", gift[1], "type", 200, "gifttype", gift[2],
					"picbeforeurl", AppServer.base(r) + "/ia/gift_" + gift[0] + ".png", "picgameiconurl",
					AppServer.base(r) + "/ia/game_logo_" + g[0] + ".png", "picgifticonurl", AppServer.base(r) + "/ia/gift_icon_" + gift[0] + ".png",
					"gamename", g[2], "giftgetafter", code == null ? "" : "礼包码：" + code, "giftgetbefore", "登录后领取", "giftvalue",
					gift[3], "giftvalidbeforetime", gift[4], "package", g[3]));
		}
		return out;
	}

	private Object claimGift(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		for (Object[] gift : gifts) {
			if (String.valueOf(gift[0]).equals(r.p("giftid"))) {
				String key = u == null ? "" : u.id + "/" + gift[0];
				if (u == null) {
					return arr(obj("returncode", "400", "returnnote", "请先登录"));
				} else if (claimed.containsKey(key)) {
					return arr(obj("returncode", "401", "returnnote", "已领取，礼包码：" + claimed.get(key)));
				} else if ((Integer) gift[2] <= 0) {
					return arr(obj("returncode", "402", "returnnote", "礼包已领完"));
				}
				gift[2] = (Integer) gift[2] - 1;
				claimed.put(key, Integer.toHexString(s.random.nextInt()).toUpperCase());
				return arr(obj("returncode", "200", "returnnote", "领取成功，礼包码：" + claimed.get(key)));
			}
		}
		return arr(obj("returncode", "404", "returnnote", "没有这个礼包"));
	}

	/**
	 * A draw (askflag 1) or a look at the balances (askflag 2) for the game named by gameid: a program id, or the
	 * image id of one of its ads. The slot (101) costs 游戏豆, the eggs (103) 金豆; a win gives beans or a prize.
	 */
	private Object draw(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		if (u == null || !u.active) {
			return "[]";
		}
		int game = r.i("gameid", 101);
		if (!s.forum.programs.containsKey(game)) {
			game = game / 10;
		}
		int prop = game == 103 ? 4 : 3;
		int cost = 10;
		String day = u.id + "/" + game + "/" + AppServer.today();
		int used = draws.getOrDefault(day, 0);
		boolean win = false;
		int[] wheels = new int[3];
		int winScore = 0;
		String note;
		if (!"1".equals(r.p("askflag"))) {
			note = "剩余" + (DRAWS_PER_DAY - used) + "次";
		} else if (used >= DRAWS_PER_DAY) {
			note = "今天的抽奖次数已用完";
		} else if (u.balance(prop) < cost) {
			note = PROP_NAMES[prop] + "不足";
		} else {
			draws.put(day, ++used);
			u.change(prop, -cost, 301, "抽奖");
			win = s.random.nextInt(4) == 0;
			wheels[0] = s.random.nextInt(PICS_PER_WHEEL);
			wheels[1] = win ? wheels[0] : s.random.nextInt(PICS_PER_WHEEL);
			wheels[2] = win ? wheels[0] : (wheels[1] == wheels[0] ? (wheels[0] + 1) % PICS_PER_WHEEL : s.random.nextInt(PICS_PER_WHEEL));
			if (win && wheels[0] == 0) {
				prizes.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Object[]{5, 1, "幸运大奖：纪念T恤一件"});
				note = "恭喜获得纪念T恤一件";
			} else if (win) {
				winScore = cost * (wheels[0] + 1);
				u.change(prop, winScore, 301, "中奖");
				note = "恭喜获得" + winScore + PROP_NAMES[prop];
			} else {
				note = "很遗憾，没有中奖";
			}
		}
		int wins = 0;
		for (Object[] rec : u.records) {
			wins += "中奖".equals(rec[2]) ? 1 : 0;
		}
		wins += prizes.getOrDefault(u.id, new ArrayList<>()).size();
		return arr(obj("isluck", win ? "1" : "0", "luckpicid", String.format("%02d%02d%02d", wheels[0], wheels[1], wheels[2]),
				"drawnum", String.valueOf(DRAWS_PER_DAY - used), "awardsnum", String.valueOf(wins), "note", note,
				"allwords", note, "totalscore1", String.valueOf(u.balance(prop)), "totalscore2", String.valueOf(u.balance(prop)),
				"costscore", String.valueOf(cost), "winscore", String.valueOf(winScore),
				"wintype", !win ? "0" : winScore > 0 ? "3" : "1", "bonusscore", "0", "totalscore3", String.valueOf(u.balance(prop)),
				"picurl", AppServer.base(r) + "/ia/luck_" + wheels[0] + ".png"));
	}

	/** The user's prizes; "-1" without the right password. */
	private Object prizeList(AppServer.Req r) {
		Accounts.User u = s.accounts.auth(r);
		if (u == null) {
			return "-1";
		}
		List<Object> out = new ArrayList<>();
		for (Object[] p : prizes.getOrDefault(u.id, new ArrayList<>())) {
			out.add(obj("property_id", p[0], "property_count", p[1], "picurl", AppServer.base(r) + "/ia/prize_" + p[0] + ".png",
					"note", p[2], "buyurl", AppServer.base(r) + "/pf/auction.php", "prodetail", AppServer.base(r) + "/pf/prize.php?id=" + p[0],
					"adnote", "", "key", u.id + "-" + p[0]));
		}
		return out;
	}

	/** Balance changes of one property and type, newest first, 10 a page. */
	private Object records(AppServer.Req r) {
		Accounts.User u = s.accounts.auth(r);
		List<Object> out = new ArrayList<>();
		int skip = (Math.max(1, r.i("page", 1)) - 1) * 10;
		for (int i = u == null ? -1 : u.records.size() - 1; i >= 0 && out.size() < 10; i--) {
			Object[] rec = u.records.get(i);
			if (rec[1].equals(r.i("propertyid", 2)) && String.valueOf(rec[0]).equals(r.p("type")) && skip-- <= 0) {
				out.add(obj("type", rec[0], "sourcenote", rec[2], "time", String.valueOf(rec[5]).replaceAll("\\D", ""), "property_changed_count", rec[3], "new_property_count", rec[4]));
			}
		}
		return out;
	}

	/** Offers of one list type (0: all). */
	private Object offerList(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (int[] o : offers) {
			if (r.i("list_type", 0) == 0 || r.i("list_type", 0) == o[1]) {
				out.add(obj("id", o[0], "to", o[5] + PROP_NAMES[o[4]], "picurl", AppServer.base(r) + "/ia/exchange_" + o[0] + ".png",
						"from", "消耗" + o[3] + PROP_NAMES[o[2]], "list_type", String.valueOf(o[1]), "money", String.valueOf(o[3])));
			}
		}
		return out;
	}

	/** Exchanges one offer: 200 done, 400 not enough to pay it. */
	private Object exchange(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		for (int[] o : offers) {
			if (u != null && o[0] == r.i("exchange_id", -1)) {
				if (u.balance(o[2]) < o[3]) {
					return arr(obj("returncode", "400", "returnmsg", PROP_NAMES[o[2]] + "不足", "returnnote", PROP_NAMES[o[2]] + "不足"));
				}
				u.change(o[2], -o[3], 201, "兑换" + PROP_NAMES[o[4]]);
				u.change(o[4], o[5], 201, "兑换获得");
				String msg = "兑换成功，获得" + o[5] + PROP_NAMES[o[4]];
				return arr(obj("returncode", "200", "returnmsg", msg, "returnnote", msg));
			}
		}
		return arr(obj("returncode", "404", "returnmsg", "兑换失败", "returnnote", "兑换失败"));
	}

	private static String sn(Accounts.User u) {
		return "T1-" + u.id;
	}

	private Object task(AppServer.Req r, Accounts.User u) {
		if (u == null) {
			return "{}";
		}
		int state = taskState.getOrDefault(u.id, 1);
		String[] tips = {"", "今晚节目中出现星星时，拍下电视画面上传，就能刮奖", "任务已接受，请拍下电视画面上传",
				"图片已上传，刮开看看是否中奖", "任务已完成，请等待下一期"};
		// time: milliseconds until the show of the task, which the app sets its alarm with
		return obj("taskid", 1, "taskinfo", tips[state], "picurl", AppServer.base(r) + "/ia/task_1.png", "status", state,
				"time", "60000", "sn", sn(u));
	}

	/** The scratch card of a sent photo: one in three wins a prize. */
	private Object askTask(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		if (u != null && taskResults.containsKey(u.id) && sn(u).equals(r.p("sn"))) {
			return taskResults.get(u.id);
		}
		if (u == null || taskState.getOrDefault(u.id, 1) != 3 || !sn(u).equals(r.p("sn"))) {
			return obj("iswin", 0, "wininfo", "请先上传图片", "picurl", AppServer.base(r) + "/ia/lw3.png");
		}
		taskState.put(u.id, 4);
		boolean win = s.random.nextInt(3) == 0;
		if (win) {
			prizes.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Object[]{6, 1, "电视任务奖：电影票两张"});
		}
		taskResults.put(u.id, obj("iswin", win ? 1 : 0, "wininfo", win ? "恭喜获得电影票两张" : "谢谢参与", "picurl",
				AppServer.base(r) + (win ? "/ia/lw2.png" : "/ia/lw3.png")));
		return taskResults.get(u.id);
	}

	/** The auction page shown in the mall's web view: the prizes on offer with their current bids. */
	private Object auction(AppServer.Req r) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>星品拍卖</title></head><body><h3>星品拍卖</h3><ul>");
		int i = 1;
		for (String[] g : games) {
			html.append("<li>").append(g[2]).append(" 纪念礼盒 — 当前出价 ").append(100 * i++).append(" 马克</li>");
		}
		return new AppServer.Reply(200, "text/html; charset=utf-8",
				html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Test only: the user wins a prize, as a draw or the TV task gives one. */
	void awardPrize(String userName, int propertyId, String note) {
		prizes.computeIfAbsent(s.accounts.byName(userName).id, k -> new ArrayList<>()).add(new Object[]{propertyId, 1, note});
	}

	/** Test-only billing: the order is paid; the user gets 10 马克 per yuan (type 101 充值), once. */
	void markPaid(String orderId, String userName, int yuan) {
		Accounts.User u = s.accounts.byName(userName);
		paid.put(orderId, new Object[]{userName, yuan, yuan * 10});
		if (u != null && credited.add(orderId)) {
			u.change(2, yuan * 10, 101, "充值" + yuan + "元");
		}
	}
}
