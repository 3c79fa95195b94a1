// Replacement for the app's own HTTP server: programs and their forums (posts with text, pictures and voice,
// paging, new-post counts, deletion), banners, pushes, votes, the home ads and the data-version list that
// tells the app which lists to fetch again. Seeded with a small plain data set.
package server;

import static server.AppServer.arr;
import static server.AppServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Forum {

	static final class Program {
		final int id, type;
		final String name, intro;
		final List<Object[]> voteOptions = new ArrayList<>(); // id, title, note, count

		Program(int id, int type, String name, String intro) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.intro = intro;
		}
	}

	static final class Post {
		int id, programId, userId, contentType, type;
		String note, logo, content, showContent, audioTime = "", time, userName = "";
	}

	static final int PAGE = 20;

	private final AppServer s;
	final Map<Integer, Program> programs = new LinkedHashMap<>();
	final List<Post> posts = new ArrayList<>();
	/** Push messages: program id, type ("1" everyone, "2" followers), as posts. */
	final List<Object[]> pushes = new ArrayList<>();
	/** Data-list versions the app compares with its own (/ia/ver). */
	final Map<String, Integer> versions = new LinkedHashMap<>();
	/** Version of the app offered by /ia/vera. */
	int appVersion = 1;
	/** Update type of that version: "1" forced, "0" optional. */
	String appUpdateType = "1";
	private int nextPost = 1;

	Forum(AppServer s) {
		this.s = s;
		add(new Program(11, 1, "晚间新闻", "每晚七点，和主持人一起聊新闻"));
		add(new Program(12, 1, "周末剧场", "追剧的朋友来这里聊剧情"));
		Program vote = add(new Program(21, 2, "年度好歌投票", "选出你最喜欢的歌"));
		vote.voteOptions.add(new Object[]{1, "晨光", "第一首", 0});
		vote.voteOptions.add(new Object[]{2, "远行", "第二首", 0});
		vote.voteOptions.add(new Object[]{3, "归途", "第三首", 0});
		add(new Program(101, 101, "幸运转转", "三个转轮一样就中奖"));
		add(new Program(103, 103, "砸金蛋", "九个金蛋任你砸"));
		for (Program p : programs.values()) {
			if (p.type == 1) {
				posts.add(programPost(p.id, nextPost++, "欢迎来到" + p.name + "：" + p.intro));
			}
		}
		addPush(11, "1", "今晚的节目马上开始，快来互动吧");
		for (String name : new String[]{"indexad", "index", "program", "medialist", "proad101", "proad103", "luckdrawpics", "exchangelist"}) {
			versions.put(name, 1);
		}
		s.route("ia/ver", r -> {
			List<Object> out = new ArrayList<>();
			versions.forEach((k, v) -> out.add(obj("name", k, "version", String.valueOf(v))));
			return out;
		});
		// the app's own update package offered by /ia/vera: an empty zip, like the game packages
		byte[] apk = new byte[4096];
		System.arraycopy(new byte[]{80, 75, 5, 6}, 0, apk, apk.length - 22, 4);
		s.files.put("/ia/apk/app.apk", apk);
		// the programs' video: MP4 boxes ftyp, moov, mdat (the player caches the head up to the moov box's end)
		java.nio.ByteBuffer video = java.nio.ByteBuffer.allocate(32 + 4000 + 8000);
		video.putInt(32).put("ftypisom".getBytes()).putInt(0x200).put("isomiso2avc1mp41".getBytes()).putInt(4000).put("moov".getBytes());
		while (video.hasRemaining()) {
			video.put((byte) (video.position() * 7 + 1));
		}
		video.putInt(4032, 8000).put(4036, "mdat".getBytes());
		s.files.put("/ia/video/11.mp4", video.array());
		s.route("ia/vera", r -> arr(obj("type", appUpdateType, "id", "1", "version",
				String.valueOf(appVersion), "url", AppServer.base(r) + "/ia/apk/app.apk")));
		s.route("ia/indexad", r -> arr(obj("adid", 1, "adurl", AppServer.base(r) + "/ia/indexad_1.png", "renote",
				programs.get(11).name, "type", 1, "reid", 11)));
		s.route("ia/program", this::programList);
		s.route("ia/medialist", this::mediaList);
		s.route("ia/proad", r -> {
			Program p = programs.get(parse(r.arg));
			return p == null ? arr() : arr(obj("imageid", p.id * 10 + 1, "advertisersid", 1, "imageurl",
					AppServer.base(r) + "/ia/proad_" + p.id + ".png"));
		});
		s.route("ia/promsgex", this::banners);
		s.route("forum_list", this::forumList);
		s.route("forumcontents", this::contents);
		s.route("newcontentnum", this::newCount);
		s.route("get_user_forum_message", this::userPosts);
		s.route("message", this::post);
		s.route("message_off", this::post);
		s.route("message_del", this::delete);
		s.route("ia/push", this::pushList);
		s.route("ia/votingad", r -> arr(obj("picid", parse(r.arg), "picurl", AppServer.base(r) + "/ia/votingad_" + r.arg + ".png")));
		s.route("ia/votinglist", this::voteList);
		s.route("ia/voting", this::vote);
	}

	private Program add(Program p) {
		programs.put(p.id, p);
		return p;
	}

	static int parse(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A text message in the program's own name (welcome posts, pushes, vote standings). */
	private Post programPost(int programId, int id, String content) {
		Post p = new Post();
		p.id = id;
		p.programId = programId;
		p.contentType = 1;
		p.content = p.showContent = content;
		p.note = programs.containsKey(programId) ? programs.get(programId).name : "";
		p.logo = "/ia/program_" + programId + ".png";
		p.time = AppServer.now().replaceAll("\\D", ""); // as the app parses it (TimeUtils.formatMessageTime): yyyyMMddHHmmss
		return p;
	}

	int addPush(int programId, String type, String content) {
		pushes.add(new Object[]{programId, type, programPost(programId, pushes.size() + 1, content)});
		return pushes.size();
	}

	private Object programList(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (Program p : programs.values()) {
			out.add(obj("programname", p.name, "programid", p.id, "adpic", AppServer.base(r) + "/ia/program_ad_" + p.id + ".png",
					"notepic", AppServer.base(r) + "/ia/program_note_" + p.id + ".png", "gametype", p.type));
		}
		return out;
	}

	private Object mediaList(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (Program p : programs.values()) {
			out.add(obj("programname", p.name, "programid", p.id, "programlogo", AppServer.base(r) + "/ia/program_" + p.id + ".png",
					"type", p.type));
		}
		return out;
	}

	/** Banners of a program's forum or chat (/ia/promsgex_<id>), or of all programs (no id, or 0 as the message list asks). */
	private Object banners(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (Program p : programs.values()) {
			if (r.arg.isEmpty() || r.arg.equals("0") || String.valueOf(p.id).equals(r.arg)) {
				out.add(obj("picid", p.id, "picurl", AppServer.base(r) + "/ia/promsgex_" + p.id + ".png", "type", p.type == 1 ? 1 : p.type,
						"content", p.intro, "reid", String.valueOf(p.id)));
			}
		}
		return out;
	}

	/** Each forum with its newest post; times as the list's parser reads them (yyyyMMddHHmmss). */
	private Object forumList(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (Program p : programs.values()) {
			if (p.type != 1) {
				continue;
			}
			Post last = null;
			for (Post m : posts) {
				if (m.programId == p.id) {
					last = m;
				}
			}
			out.add(obj("id", p.id, "type", p.type, "title", p.name, "logo", AppServer.base(r) + "/ia/program_" + p.id + ".png",
					"content", last == null ? p.intro : last.showContent, "contenttype", last == null ? 1 : last.contentType,
					"time", (last == null ? AppServer.now() : last.time).replaceAll("[^0-9]", ""), "star", "5"));
		}
		return out;
	}

	private Map<String, Object> json(AppServer.Req r, Post p) {
		Program prog = programs.get(p.programId);
		String logo = p.logo.startsWith("/") ? AppServer.base(r) + p.logo : p.logo;
		return obj("id", p.id, "programid", String.valueOf(p.programId), "time", p.time, "logo", logo, "programname",
				prog == null ? "" : prog.name, "userid", p.userId, "note", p.note, "contenttype", p.contentType, "content", p.content,
				"showcontent", p.showContent, "audiotime", p.audioTime, "type", String.valueOf(p.type), "reid", "");
	}

	/**
	 * A page of a forum, newest first. turndirection 1: from id down (id 0: the newest page), the anchor included;
	 * 2: the posts above id, with the anchor as the last entry.
	 */
	private Object contents(AppServer.Req r) {
		int programId = r.i("programid", -1);
		int id = r.i("id", 0);
		List<Post> mine = new ArrayList<>();
		for (Post p : posts) {
			if (p.programId == programId) {
				mine.add(p);
			}
		}
		List<Object> out = new ArrayList<>();
		if ("2".equals(r.p("turndirection"))) {
			List<Post> newer = new ArrayList<>();
			for (Post p : mine) {
				if (p.id >= id && newer.size() < PAGE) {
					newer.add(p);
				}
			}
			for (int i = newer.size() - 1; i >= 0; i--) {
				out.add(json(r, newer.get(i)));
			}
		} else {
			for (int i = mine.size() - 1; i >= 0 && out.size() < PAGE; i--) {
				if (id == 0 || mine.get(i).id <= id) {
					out.add(json(r, mine.get(i)));
				}
			}
		}
		return out;
	}

	/** Posts by others above the given id. */
	private Object newCount(AppServer.Req r) {
		int programId = r.i("programid", -1);
		int id = r.i("id", 0);
		Accounts.User u = s.accounts.find(r);
		int n = 0;
		for (Post p : posts) {
			if (p.programId == programId && p.id > id && (u == null || p.userId != u.id)) {
				n++;
			}
		}
		return arr(obj("newnum", n));
	}

	/** One user's posts, newest first, by page. */
	private Object userPosts(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		List<Object> out = new ArrayList<>();
		int skip = (Math.max(1, r.i("page", 1)) - 1) * PAGE;
		for (int i = posts.size() - 1; u != null && i >= 0 && out.size() < PAGE; i--) {
			if (posts.get(i).userId == u.id && skip-- <= 0) {
				out.add(json(r, posts.get(i)));
			}
		}
		return out;
	}

	/**
	 * A post (message.php) or a post with a file (message_off.php: voice under "hdfile", pictures under any name), or
	 * a mixed post (contenttype 8) whose content lists its parts.
	 * Answers {id, content}: the stored content, or the URL of the stored file; id 0 when it is refused.
	 */
	private Object post(AppServer.Req r) {
		Accounts.User u = s.accounts.find(r);
		Program prog = programs.get(r.i("programid", -1));
		AppServer.Upload file = r.file();
		if (u == null || !u.active || (file == null && r.p("content").isEmpty())) {
			return obj("id", 0, "content", "");
		}
		Post p = new Post();
		p.programId = prog == null ? r.i("programid", 0) : prog.id;
		p.userId = u.id;
		p.userName = u.name;
		p.note = u.nickname.isEmpty() ? u.name : u.nickname;
		p.logo = u.photo.isEmpty() ? "/ia/p.png" : u.photo;
		p.contentType = r.i("contenttype", 1);
		p.audioTime = r.p("audiotime");
		String text = r.p("content");
		String reply = text;
		if (p.contentType == 8) { // mixed: each part's file comes under the name its "info" holds, and becomes its URL
			for (Map.Entry<String, AppServer.Upload> part : r.files.entrySet()) {
				text = text.replace("\"info\":\"" + part.getKey() + "\"", "\"info\":\"" + s.store(r, part.getValue()) + "\"");
			}
			reply = text;
		} else if (file != null) {
			reply = s.store(r, file);
			if (p.contentType == 3) {
				text = reply;
			} else {
				text = (text.isEmpty() || text.startsWith("/") ? "" : text) + "<img>" + reply + "</img>";
				if (p.contentType != 7) {
					p.contentType = 2;
				}
			}
		}
		p.content = text;
		p.showContent = p.contentType == 3 ? "[语音]" : text.replaceAll("<img>.*</img>", "[图片]");
		p.id = nextPost++;
		p.time = AppServer.now();
		posts.add(p);
		return obj("id", p.id, "content", reply);
	}

	/** Deletes the sender's own post; the password comes as "pass". */
	private Object delete(AppServer.Req r) {
		Accounts.User u = s.accounts.auth(r);
		int id = r.i("id", -1);
		for (Post p : posts) {
			if (p.id == id && u != null && p.userId == u.id) {
				posts.remove(p);
				return "200";
			}
		}
		return "400";
	}

	/** Push ids by program and type (/ia/push), or one push (/ia/push_<id>). */
	private Object pushList(AppServer.Req r) {
		List<Object> out = new ArrayList<>();
		if (!r.arg.isEmpty()) {
			for (Object[] push : pushes) {
				Post p = (Post) push[2];
				if (String.valueOf(p.id).equals(r.arg)) {
					out.add(json(r, p));
				}
			}
			return out;
		}
		Map<String, Object[]> groups = new LinkedHashMap<>();
		for (Object[] push : pushes) {
			String key = push[0] + "/" + push[1];
			Object[] g = groups.computeIfAbsent(key, k -> new Object[]{String.valueOf(push[0]), push[1], ""});
			g[2] = (g[2].toString().isEmpty() ? "" : g[2] + ",") + ((Post) push[2]).id;
		}
		for (Object[] g : groups.values()) {
			out.add(obj("programid", g[0], "type", g[1], "ids", g[2]));
		}
		return out;
	}

	private Object voteList(AppServer.Req r) {
		Program p = programs.get(parse(r.arg));
		List<Object> out = new ArrayList<>();
		if (p != null) {
			for (Object[] o : p.voteOptions) {
				out.add(obj("title", o[1], "id", o[0], "note", o[2] + "（" + o[3] + "票）"));
			}
		}
		return out;
	}

	/** Counts the votes in votingid ("1,3,") and answers with the standings as a message. */
	private Object vote(AppServer.Req r) {
		Program p = programs.get(parse(r.arg));
		if (p == null) {
			return arr();
		}
		for (String v : r.p("votingid").split(",")) {
			for (Object[] o : p.voteOptions) {
				if (String.valueOf(o[0]).equals(v.trim())) {
					o[3] = (Integer) o[3] + 1;
				}
			}
		}
		StringBuilder standings = new StringBuilder("投票成功！当前票数：");
		for (Object[] o : p.voteOptions) {
			standings.append(o[1]).append(' ').append(o[3]).append("票 ");
		}
		return arr(json(r, programPost(p.id, nextPost++, standings.toString().trim())));
	}
}
