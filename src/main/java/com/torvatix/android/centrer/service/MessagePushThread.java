/*
 * Polls the server hourly for push messages while the app shows no unread items, stores new
 * message ids and their details through owner.dbHelper, then raises one status-bar notification
 * and sends a home broadcast. Each triple's first value is used as a program id, its second as a
 * type code ("1" or "2") and its third as comma-separated message ids. Details are fetched for
 * each id returned by ArrayDiffs.symmetricDifference over the stored and received ids. The alert
 * text is then built from per-key counts in the database. hasNewMessage links the storing step to
 * the notification.
 */
package com.torvatix.android.centrer.service;

import android.content.Intent;

import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.StringTriple;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.ArrayDiffs;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 消息推送线程,用来接收来自服务器的通知、新发现节目、以及推送状态栏消息.
 */
final class MessagePushThread extends Thread {
	final MessagePuService owner;
	boolean running = true;
	/**
	 * Set once any detail row is stored in this cycle; it gates the notification and is cleared
	 * before every sleep.
	 */
	private boolean hasNewMessage = false;

	@Override
	public final void run() {
		owner.refreshServerHost();
		while (running) {
			// Preferences are re-read every cycle, so a changed userid takes effect on the next
			// poll.
			owner.preferences = CommonUtil.getPreferences(owner);
			String userid = owner.preferences.getString("userid", "");
			try {
				// While unread items remain, the whole fetch is skipped and the thread only sleeps
				// another hour.
				if (owner.app.unreadCount == 0) {
					ArrayList<StringTriple> tempTriple = owner.fetchPushMessages();
					// Submitted on every poll, whether or not any messages came back.
					ThreadPools.execute(new UserOperationTask(owner, "1006"));
					
					ArrayList<String> propids = new ArrayList<String>();
					if (tempTriple != null && tempTriple.size() > 0) {
						try {
							for (StringTriple triple : tempTriple) {
								// Type "1" triples are always stored; type "2" triples are stored
								// only when their program has a row in attentionProgramTable.
								if (triple != null
										&& triple.getSecond() != null
										&& triple.getSecond().equals("1")) {
									String[] processingProgram = { triple
											.getFirst() };

									ArrayList<String> existedPush = owner.dbHelper
											.queryIdsFiltered("select * from pushDataTable where programid=? ",
													processingProgram, triple
															.getThird());

									ArrayList<String> dbIdlist = new ArrayList<String>();
									String[] twolist = triple.getThird().split(
											",");

									if (existedPush != null
											&& existedPush.size() > 0) {
										String dcList[] = new String[existedPush
												.size()];
										for (int zm = 0; zm < existedPush
												.size(); zm++) {
											dcList[zm] = existedPush.get(zm);
										}

										// The diff result, not the raw server list, decides which
										// ids get stored and fetched.
										dbIdlist = ArrayDiffs
												.symmetricDifference(dcList,
														twolist);

									} else {
										String[] dblist = new String[0];
										dbIdlist = ArrayDiffs
												.symmetricDifference(dblist,
														twolist);
									}
									// Joins the diff ids with commas, e.g. ["x","y"] becomes
									// "x,y"; an empty diff stores the triple with an empty third
									// value.
									String retMsgids = "";

									for (int m = 0; m < dbIdlist.size(); m++) {
										if (m == 0) {
											retMsgids = dbIdlist.get(m);
										} else {
											retMsgids += "," + dbIdlist.get(m);
										}
										// Every diff id is also queued for the detail fetch below.
										propids.add(dbIdlist.get(m));
									}
									triple.setThird(retMsgids);
									owner.dbHelper.insertPushData(triple);
								} else if (triple != null
										&& triple.getSecond() != null
										&& triple.getSecond()
												.equals("2")) {

									String[] ProgramHasExisted = { triple
											.getFirst() };
									String s = "select * from attentionProgramTable where programid=?";
									if (owner.dbHelper.hasSingleRow(s,
											ProgramHasExisted)) {
										String[] processingProgram = { triple
												.getFirst() };
										ArrayList<String> existedPush = owner.dbHelper
												.queryIdsFiltered("select * from pushDataTable where programid=? ",
														processingProgram,
														triple.getThird());

										ArrayList<String> dbIdlist = new ArrayList<String>();
										String[] twolist = triple.getThird()
												.split(",");

										if (existedPush != null
												&& existedPush.size() > 0) {
											String dcList[] = new String[existedPush
													.size()];
											for (int zm = 0; zm < existedPush
													.size(); zm++) {
												dcList[zm] = existedPush
														.get(zm);
											}
											dbIdlist = ArrayDiffs
													.symmetricDifference(
															dcList, twolist);
										} else {
											String[] dblist = new String[0];
											dbIdlist = ArrayDiffs
													.symmetricDifference(
															dblist, twolist);
										}

										String retMsgids = "";

										for (int m = 0; m < dbIdlist.size(); m++) {
											if (m == 0) {
												retMsgids = dbIdlist.get(m);
											} else {
												retMsgids += ","
														+ dbIdlist.get(m);
											}
											propids.add(dbIdlist.get(m));
										}
										triple.setThird(retMsgids);
										owner.dbHelper.insertPushData(triple);
									}
								}
							}

							// Each queued id gets its details fetched; every row is tagged with
							// the current login state before insertion.
							for (String ids : propids) {

								ArrayList<Interaction> allProads = new ArrayList<Interaction>();
								allProads = owner.fetchPushList(ids);
								if (allProads != null && allProads.size() > 0) {
									for (Interaction oneProad : allProads) {
										oneProad.setExtraInfo(AppConfig.loginState);
										owner.dbHelper
												.insertPushDetail(oneProad);
										hasNewMessage = true;
									}
								}
							}

							String alerttitle = "";
							String appname = "央视互动";
							String statename = "";
							String username = "0";
							Interaction InteracActionInprog = new Interaction();
							String[] wcInteraction = { userid };
							// Keys are later parsed as integers and matched to contact ranks;
							// values are message counts held as strings.
							HashMap<String, String> mincus = owner.dbHelper
									.queryPushCountsByProgram(wcInteraction);
							if (mincus != null) {
								// Several keys give a summary, e.g. {"3":"2","5":"1"} sums to 3
								// and yields "2个联系人发来3条消息".
								if (mincus.size() > 1) {
									appname = "央视互动";

									Iterator<String> typkyIterator = mincus
											.keySet().iterator();
									int countss = 0;
									while (typkyIterator.hasNext()) {
										String intostrss = typkyIterator.next();
										countss = Integer.parseInt(mincus
												.get(intostrss))
												+ countss;
									}

									alerttitle = mincus.size() + "个联系人发来"
											+ countss + "条消息";
									statename = alerttitle;

								} else if (mincus.size() == 1) {

									Iterator<String> typkyIterator = mincus
											.keySet().iterator();
									// With exactly one entry, the loop leaves that entry's key and
									// count in these variables.
									String typeString = "0";
									String count = "0";
									while (typkyIterator.hasNext()) {
										typeString = typkyIterator.next();
										count = mincus.get(typeString);

									}
									username = typeString;
									ArrayList<UserProfile2> cacheContacts = owner.contactList;
									// If no contact rank matches, appname keeps its default; if
									// several match, the last one wins.
									for (UserProfile2 userProfile2 : cacheContacts) {
										if (Integer.parseInt(typeString) == userProfile2
												.getRank()) {
											appname = userProfile2.getAddress();
										}
									}

									// A single message shows a preview: text has emotion codes
									// replaced by "[表情]" and <a> tags removed, while other content
									// types get fixed labels; an unknown type leaves statename
									// empty.
									if (Integer.parseInt(count) == 1) {
										String[] wcs = { typeString, userid };

										ArrayList<Interaction> allProads = owner.dbHelper
												.queryPushDetails(wcs);
										if (allProads != null
												&& allProads.size() > 0) {
											InteracActionInprog = allProads
													.get(0);
											appname = appname + "发来" + count
													+ "条消息";

											switch (InteracActionInprog
													.getContentType()) {
											case 1:
												String yourcontent = InteracActionInprog
														.getContent().trim();
												statename = CommonUtil
														.replaceEmotionCodes(
																yourcontent,
																"[表情]");
												statename = statename
														.replace("<a>", "");
												statename = statename
														.replace("</a>", "");
												break;
											case 2:
												statename = "[图片]";
												break;
											case 3:
												statename = "[声音]";
												break;
											case 4:
												statename = "[视频]";
												break;
											case 5:
												statename = "[您有中奖信息]";
												break;
											default:
												break;

											}
											alerttitle = appname;

										}
									} else if (Integer.parseInt(count) > 1) {
										// For example, count "4" gives appname + "发来4条消息" as the
										// title.
										alerttitle = appname + "发来" + count
												+ "条消息";
										statename = "发来" + count + "条消息";
									}

								}
							} else {
								appname = "央视互动";
							}
							// The text above reflects all counts in the database, but it is shown
							// only when this cycle stored something new.
							if (hasNewMessage) {
								owner.showNotification(alerttitle, appname,
										statename, username);
							}
							// Sent whenever the server returned triples and nothing threw, even if
							// no new details were stored.
							Intent intent = new Intent(
									"com.torvatix.android.home.receiver");
							intent.putExtra("datatype", "0");
							owner.sendBroadcast(intent);
						} catch (Exception e) {
							// Any exception here, including a failed parseInt on a count or key,
							// skips the notification and broadcast; the loop still goes on.
							e.printStackTrace();
						}
					}
				}
				hasNewMessage = false;
				Thread.sleep(60 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	MessagePushThread(MessagePuService service) {
		owner = service;
	}
}
