package com.torvatix.android.centrer.http;

import android.os.Environment;

import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.Contact;
import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.model.GameNews;
import com.torvatix.android.centrer.model.IndexAd;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.model.OptionItem;
import com.torvatix.android.centrer.model.PagedResult;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.PhoneVerifyResult;
import com.torvatix.android.centrer.model.ProgramObject;
import com.torvatix.android.centrer.model.PurchaseRecord;
import com.torvatix.android.centrer.model.RegisterResult;
import com.torvatix.android.centrer.model.ScoreRecord;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.StringTriple;
import com.torvatix.android.centrer.model.TvAskTask;
import com.torvatix.android.centrer.model.TvTaskInfo;
import com.torvatix.android.centrer.model.UserProfile;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.model.VoteObject;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称：JsonParser 
 * @类描述：Json解析器 
 */
public final class JsonParser {

	/**
	 * 解析返回码和返回信息
	 * 
	 * @param json
	 * @return [0]为returncode，[1]为returnmsg
	 */
	public static String[] parseReturnCodeAndMsg(String json){
		// Never returns null. Every element is read and the last one wins. An empty array leaves
		// both slots null, and a failure keeps whatever the earlier elements set.
		String[] jsonContent = new String[2];
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				jsonContent[0] = jObj.getString("returncode");
				jsonContent[1] = jObj.getString("returnmsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonContent;
	}

	/**
	 * 解析用户编号、返回码和备注
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static RegisterResult parseUserResponse(String json){
		RegisterResult register = new RegisterResult();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			register.setUserId(jObj.getString("userid"));
			register.setReturnCode(jObj.getString("returncode"));
			try {
				// Note is optional; without it the result still comes back, just without the
				// extra.
				register.setExtra(jObj.getString("note"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return register;
	}

	/**
	 * 解析返回码和返回信息
	 * 
	 * @param json
	 * @return returncode到returnmsg的映射
	 */
	public static HashMap parseReturnMap(String json){
		HashMap result = new HashMap();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			// The returncode text is turned into an Integer key. On a JSON failure the map is
			// returned empty.
			result.put(Integer.valueOf(jObj.getString("returncode")), jObj.getString("returnmsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析返回码和返回说明
	 * 
	 * @param json
	 * @return returncode到returnnote的映射
	 */
	public static HashMap parseReturnNoteMap(String json){
		HashMap result = new HashMap();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			result.put(Integer.valueOf(jObj.getString("returncode")), jObj.getString("returnnote"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析验证码返回的数据
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static PhoneVerifyResult parseVerifyCode(String json){
		PhoneVerifyResult verifyResult = new PhoneVerifyResult();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			verifyResult.setUserId(jObj.getString("userid"));
			verifyResult.setReturnCode(jObj.getString("returncode"));
			verifyResult.setVerifyCode(jObj.getString("vrifycode"));
			verifyResult.setToNumber(jObj.getString("tonumber"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return verifyResult;
	}

	/**
	 * 解析返回码
	 * 
	 * @param json
	 * @return int rtValue，解析失败时为-1
	 */
	public static int parseReturnCode(String json){
		int rtValue;
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			// getInt also accepts a numeric string such as "200". -1 marks a failed parse.
			rtValue = jObj.getInt("returncode");
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
		return rtValue;
	}

	/**
	 * 解析数量，仅在returncode包含200时读取
	 * 
	 * @param json
	 * @return
	 */
	public static int parseAmount(String json){
		// Returns 0 when the returncode does not contain 200 or when parsing fails.
		int rtValue = 0;
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			// This is a substring test, so "200" and "2001" both pass. Returns 0 when the code
			// does not match and also on any failure, which looks the same as a real amount of 0.
			if(jObj.getString("returncode").contains("200")){
				rtValue = jObj.getInt("amount");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rtValue;
	}

	/**
	 * 解析抽奖结果
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static UserProfile parseLuckyDraw(String json){
		UserProfile awardInfo = null;
		try {
			JSONArray jsonArray = new JSONArray(json);
			JSONObject jObj = (JSONObject) jsonArray.get(0);
			awardInfo = new UserProfile();
			// Draw result fields are stored in UserProfile setters whose names do not match the
			// keys. The first five keys are required; any missing one makes the whole result null.
			awardInfo.setUserName(jObj.getString("isluck"));
			awardInfo.setUserId(jObj.getString("luckpicid"));
			awardInfo.setPhoneNumber(jObj.getString("drawnum"));
			awardInfo.setAddress(jObj.getString("awardsnum"));
			awardInfo.setBirthday(jObj.getString("note"));
			// These keys are optional, but they are read in order: the first missing one stops the
			// block, and the fields after it stay unset.
			try {
				awardInfo.setCity(jObj.getString("allwords"));
				awardInfo.setGender(jObj.getString("totalscore1"));
				awardInfo.setNickName(jObj.getString("totalscore2"));
				awardInfo.setMood(jObj.getString("costscore"));
				awardInfo.setDepartment(jObj.getString("winscore"));
				awardInfo.setCompany(jObj.getString("wintype"));
				awardInfo.setScore(jObj.getString("bonusscore"));
				awardInfo.setLevel(jObj.getString("totalscore3"));
				awardInfo.setSignature(jObj.getString("picurl"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return awardInfo;
	}

	public static PersonalObj parseUser(String json){
		PersonalObj result = new PersonalObj();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			result.setId(jObj.getString("id"));
			result.setImei(jObj.getString("imei"));
			result.setName(jObj.getString("name"));
			result.setPhonenum(jObj.getString("phonenum"));
			result.setSex(jObj.getString("sex"));
			{
				// 没有昵称时使用用户名
				if((jObj.getString("nickname") == null) || jObj.getString("nickname").equals("")){
					result.setNickname(jObj.getString("name"));
				}else{
					result.setNickname(jObj.getString("nickname"));
				}
			}
			result.setImageUrl(jObj.getString("userphoto"));
			result.setLevel(jObj.getString("level"));
			// Area comes from local config, not from the response.
			result.setArea(AppConfig.area);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * 解析第一张图片
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static LeaveMessageAd parsePicture(String json){
		LeaveMessageAd picInfo = new LeaveMessageAd();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			picInfo.setPicId(jObj.getInt("picid"));
			picInfo.setPicUrl(jObj.getString("picurl"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return picInfo;
	}

	/**
	 * 解析图片列表
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static List parsePictures(String json){
		ArrayList<LeaveMessageAd> list = new ArrayList<LeaveMessageAd>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				LeaveMessageAd pInfo = new LeaveMessageAd();
				pInfo.setPicId(jObj.getInt("picid"));
				pInfo.setPicUrl(jObj.getString("picurl"));
				pInfo.setType(jObj.getInt("type"));
				try {
					pInfo.setLink(jObj.getString("content"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					// reid is optional; an empty one leaves the title unset.
					if((jObj.getString("reid") != null) && !jObj.getString("reid").equals("")){
						pInfo.setTitle(jObj.getString("reid"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(pInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * 解析名称和版本列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parsePluginList(String json){
		// Never null. A bad element stops the loop, and the items before it are kept. The index is
		// the position in the array.
		ArrayList<OptionItem> list = new ArrayList<OptionItem>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				OptionItem item = new OptionItem();
				JSONObject jObj = (JSONObject) array.get(i);
				item.setIndex(i);
				item.setLabel(jObj.getString("name"));
				item.setValue(jObj.getString("version"));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ArrayList parsePrograms(String json){
		// 节目对象
		ArrayList<ProgramObject> list = null;
		try {
			// 转为json数组
			JSONArray array = new JSONArray(json);
			// The list is created only after the array parses, so the result is null only when the
			// text is not an array. A bad element gives the items before it.
			list = new ArrayList<ProgramObject>();
			for(int i = 0; i < array.length(); i++){
				// 每一条json数组转为json对象
				JSONObject jobj = (JSONObject) array.get(i);
				ProgramObject obj = new ProgramObject();
				// 节目名称
				obj.setProgramName(jobj.getString("programname"));
				// 节目id
				obj.setProgramId(jobj.getInt("programid"));
				// 广告图
				obj.setAdPic(jobj.getString("adpic"));
				// 节目说明图
				obj.setNotePic(jobj.getString("notepic"));
				// 游戏类型标记
				obj.setGameType(jobj.getInt("gametype"));
				// 把每个节目加入到列表
				list.add(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析广告列表
	 * 
	 * @param json
	 * @return 数组无法解析时返回null
	 */
	public static ArrayList parseAds(String json){
		ArrayList<IndexAd> adList = null;
		try {
			JSONArray array = new JSONArray(json);
			adList = new ArrayList<IndexAd>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				IndexAd adInfo = new IndexAd();
				adInfo.setAdId(jObj.getInt("adid"));
				adInfo.setAdUrl(jObj.getString("adurl"));
				adInfo.setTitle(jObj.getString("renote"));
				// The type field is stored as the weight and reid as the duration.
				adInfo.setWeight(jObj.getInt("type"));
				adInfo.setDuration(jObj.getInt("reid"));
				adList.add(adInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adList;
	}

	/**
	 * 解析公告
	 * 
	 * @param json
	 * @return 数组无法解析时返回null
	 */
	public static ArrayList parseNoticeList(String json){
		ArrayList<VoteObject> gameList = null;
		try {
			JSONArray array = new JSONArray(json);
			gameList = new ArrayList<VoteObject>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				VoteObject info = new VoteObject();
				info.setTitle(jObj.getString("title"));
				info.setId(jObj.getInt("id"));
				info.setNote(jObj.getString("note"));
				gameList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 解析记录列表
	 * 
	 * @param json
	 * @return 数组无法解析时返回null
	 */
	public static ArrayList parseRecords(String json){
		ArrayList<ScoreRecord> records = null;
		try {
			JSONArray array = new JSONArray(json);
			records = new ArrayList<ScoreRecord>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				ScoreRecord record = new ScoreRecord();
				record.setType(jObj.getInt("type"));
				record.setSourceNote(jObj.getString("sourcenote"));
				record.setTime(jObj.getString("time"));
				// The changed count becomes the score and the new count becomes the flag.
				record.setScore(jObj.getInt("property_changed_count"));
				record.setFlag(jObj.getInt("new_property_count"));
				records.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * 解析新闻列表
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static ArrayList parseNewsList(String json){
		// Unlike the other list parsers, any element failure returns null rather than a partial
		// list.
		ArrayList<ChatRoom> gameList = null;
		try {
			JSONArray array = new JSONArray(json);
			gameList = new ArrayList<ChatRoom>();
			for(int i = 0; i < array.length(); i++){
				ChatRoom info = new ChatRoom();
				JSONObject jObj = (JSONObject) array.get(i);
				info.setId(jObj.getInt("id"));
				info.setType(jObj.getInt("type"));
				info.setTitle(jObj.getString("title"));
				info.setLogo(jObj.getString("logo"));
				info.setContent(jObj.getString("content"));
				// 新闻类型，缺失时为1
				try {
					// contenttype is optional and defaults to 1.
					info.setContentType(jObj.getInt("contenttype"));
				} catch (Exception e) {
					info.setContentType(1);
					e.printStackTrace();
				}
				// 格式化后时间
				info.setTime(TimeUtils.formatMessageTime(jObj.getString("time")));
				// 原始时间
				info.setTrueTime(jObj.getString("time"));
				info.setStar(jObj.getString("star"));
				// 序号
				info.setSeq(i);
				gameList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return gameList;
	}

	/**
	 * 解析应用列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseAppList(String json){
		ArrayList<GameDetail> gameList = new ArrayList<GameDetail>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				GameDetail info = new GameDetail();
				info.setId(jObj.getInt("id"));
				info.setTitle(jObj.getString("title"));
				info.setLogo(jObj.getString("logo"));
				info.setDeveloper(jObj.getString("developer"));
				info.setStar(jObj.getString("star"));
				info.setVersion(jObj.getString("version"));
				info.setSize(jObj.getString("size"));
				info.setDownNum(jObj.getString("downnum"));
				info.setType(jObj.getString("type"));
				info.setContent(jObj.getString("content"));
				info.setDownUrl(jObj.getString("downurl"));
				info.setInstallPackage(jObj.getString("package"));
				// pics
				JSONArray picArray = jObj.getJSONArray("pics");
				List<String> imgUrls = new ArrayList<String>();
				for(int j = 0; j < picArray.length(); j++){
					JSONObject jPicObj = (JSONObject) picArray.get(j);
					imgUrls.add(jPicObj.getString("url"));
				}
				info.setUrls(imgUrls);

				gameList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return gameList;
	}

	/**
	 * 解析应用详情
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static GameDetail parseAppDetail(String json){
		GameDetail gameDetail = new GameDetail();
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			// 名称
			gameDetail.setTitle(jObj.getString("title"));
			// 图标
			gameDetail.setLogo(jObj.getString("logo"));
			// 类型
			gameDetail.setType(jObj.getString("type"));
			// 开发者
			gameDetail.setDeveloper(jObj.getString("developer"));
			gameDetail.setStar(jObj.getString("star"));
			// 版本
			gameDetail.setVersion(jObj.getString("version"));
			// 大小
			gameDetail.setSize(jObj.getString("size"));
			// 下载量
			gameDetail.setDownNum(jObj.getString("downnum"));
			// 简介
			gameDetail.setContent(jObj.getString("content"));
			// 下载的链接
			gameDetail.setDownUrl(jObj.getString("downurl"));
			// 包名
			gameDetail.setInstallPackage(jObj.getString("package"));
			// pics
			JSONArray picArray = jObj.getJSONArray("pics");
			List<String> imgUrls = new ArrayList<String>();
			for(int j = 0; j < picArray.length(); j++){
				JSONObject jPicObj = (JSONObject) picArray.get(j);
				imgUrls.add(jPicObj.getString("url"));
			}
			gameDetail.setUrls(imgUrls);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return gameDetail;
	}

	/**
	 * 解析新数量
	 * 
	 * @param json
	 * @return 解析失败时为0
	 */
	public static int parseNewCount(String json){
		int newCount = 0;
		try {
			JSONArray array = new JSONArray(json);
			JSONObject jObj = (JSONObject) array.get(0);
			newCount = jObj.getInt("newnum");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
		return newCount;
	}

	public static ArrayList parseProperties(String json){
		ArrayList<WinPrize> propertyList = null;
		try {
			// The list is created before the array parses, so any failure returns null, not a
			// partial list.
			propertyList = new ArrayList<WinPrize>();
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				WinPrize property = new WinPrize();
				JSONObject jObj = (JSONObject) array.get(i);
				property.setId(jObj.getInt("property_id"));
				property.setPropertyCount(jObj.getInt("property_count"));
				property.setPicUrl(jObj.getString("picurl"));
				property.setNote(jObj.getString("note"));
				property.setBuyUrl(jObj.getString("buyurl"));
				property.setProDetail(jObj.getString("prodetail"));
				property.setAdNote(jObj.getString("adnote"));
				property.setKey(jObj.getString("key"));
				// Each item gets the stored login state as its user id, parsed as a number. It is
				// the same for every element.
				property.setSuerId(Integer.parseInt(AppConfig.loginState));
				propertyList.add(property);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return propertyList;
	}

	public static ArrayList parseTransfers(String json){
		ArrayList<PurchaseRecord> userList = new ArrayList<PurchaseRecord>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				PurchaseRecord oAdress = new PurchaseRecord();
				oAdress.setId(jObj.getInt("id"));
				oAdress.setTo(jObj.getString("to"));
				oAdress.setPicUrl(jObj.getString("picurl"));
				oAdress.setFrom(jObj.getString("from"));
				oAdress.setListType(jObj.getString("list_type"));
				oAdress.setMoney(jObj.getString("money"));
				userList.add(oAdress);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * 解析联系人列表
	 * 
	 * @param json
	 * @return 解析失败时返回null
	 */
	public static ArrayList parseKeyedItems(String json){
		ArrayList<Contact> attenMe = null;
		try {
			attenMe = new ArrayList<Contact>();
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				Contact user = new Contact();
				JSONObject jObj = (JSONObject) array.get(i);
				user.setState(jObj.getInt(Contact.KEY_STATE));
				user.setPhoneNum(jObj.getString(Contact.KEY_NUM));
				user.setJid(jObj.getString(Contact.KEY_JID));
				// The user name is the local user id, not a response field. The unread count
				// starts at 0.
				user.setUserName(AppConfig.userId);
				user.setPhoneName(jObj.getString(Contact.KEY_NAME));
				user.setUnreadCount(0);
				attenMe.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return attenMe;
	}

	/**
	 * 解析分组及每组的内容列表
	 * 
	 * @param json
	 * @return 数组无法解析时返回null
	 */
	public static ArrayList parseGroups(String json){
		ArrayList<PagedResult> groupList = null;
		try {
			JSONArray array = new JSONArray(json);
			groupList = new ArrayList<PagedResult>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				PagedResult group = new PagedResult();
				// The group id is kept in pageCount and showtype in total. This must be set before
				// the item loop, because each item reads it back as its area code.
				group.setPageCount(jObj.getInt("groupid"));
				// 组名称
				group.setTitle(jObj.getString("groupname"));
				group.setTotal(jObj.getInt("showtype"));
				JSONArray contentjarray = jObj.getJSONArray("contents");
				ArrayList<UserProfile2> itemlist = new ArrayList<UserProfile2>();
				for(int j = 0; j < contentjarray.length(); j++){
					UserProfile2 item = new UserProfile2();
					JSONObject jobj = (JSONObject) contentjarray.get(j);
					// 所属分组
					item.setAreaCode(group.getPageCount());
					item.setUserId(jobj.getInt("id"));
					// logo
					item.setPhone(jobj.getString("logo"));
					// 节目编号
					item.setRank(jobj.getInt("programid"));
					item.setAddress(jobj.getString("title"));
					// type
					item.setScore(jobj.getInt("type"));
					item.setAvatar(jobj.getString("star"));
					try {
						// Content is optional per item.
						item.setRemark(jobj.getString("content"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					itemlist.add(item);
				}
				group.setItems(itemlist);
				groupList.add(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 * 解析节目表单
	 * 
	 * @param json
	 * @return 节目列表，数组无法解析时返回null
	 */
	public static ArrayList parseProgramList(String json){
		ArrayList<UserProfile2> programList = null;
		try {
			JSONArray array = new JSONArray(json);
			programList = new ArrayList<UserProfile2>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				UserProfile2 program = new UserProfile2();
				program.setAddress(jObj.getString("programname")); // 节目名称
				program.setRank(jObj.getInt("programid")); // 节目编号
				program.setPhone(jObj.getString("programlogo")); // 节目logo
				program.setScore(jObj.getInt("type"));
				programList.add(program);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return programList;
	}

	/**
	 * 解析id和content
	 * 
	 * @param json
	 * @return [0]为id，[1]为content
	 */
	public static Object[] parseIdAndContent(String json){
		int firstId = 0;
		String id1 = null;
		try {
			// Expects a single JSON object, not an array. On failure it returns 0 and null. If
			// content alone is missing, the id is still returned.
			JSONObject jObj = new JSONObject(json);
			firstId = jObj.getInt("id");
			id1 = jObj.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new Object[]{firstId, id1};
	}

	public static String parseLastNote(String json){
		// The last element's note wins. An empty array or a failure before any element returns "".
		String note = "";
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				note = jObj.getString("note");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return note;
	}

	/**
	 * 解析消息列表，每条消息插入到列表开头
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseMessagesPrepended(String json){
		ArrayList<ItemInfo2> newsList = new ArrayList<ItemInfo2>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				ItemInfo2 info = new ItemInfo2();
				JSONObject jObj = (JSONObject) array.get(i);
				info.setType(jObj.getInt("id"));
				// 节目id
				int programid = jObj.getInt("programid");
				info.setAuthor(String.valueOf(programid));
				info.setVisible(false);
				// 时间，为空时使用当前时间
				if((jObj.getString("time") == null) || "".equals(jObj.getString("time"))){
					info.setSortKey(TimeUtils.currentTimestamp());
				}else{
					info.setSortKey(jObj.getString("time"));
				}
				// logo
				info.setNote(jObj.getString("logo"));
				try {
					// 节目名称
					if(jObj.getString("programname") != null){
						info.setDescription(jObj.getString("programname"));
					}else{
						info.setDescription("");
					}
				} catch (Exception e) {
					info.setDescription("");
				}
				// userid
				info.setPicture(String.valueOf(jObj.getInt("userid")));
				// note
				info.setExtra(jObj.getString("note"));
				info.setLevel(jObj.getInt("contenttype"));
				if(jObj.getInt("contenttype") == 5){
					// 图文混排模式
					String items = jObj.getString("content");
					// For type 5 the content is a nested JSON array. The message id is passed on
					// as the room id of each child item.
					ArrayList<ItemDetail> newsItems = parseNewsItems(info.getType(), programid, items);
					info.setChildren(newsItems);
					info.setShareUrl("");
				}else{
					// 一般模式
					info.setShareUrl(jObj.getString("content"));
				}
				// 语音路径处理
				if(jObj.getInt("contenttype") == 3){
					String url = info.getShareUrl();
					// The file name comes from the URL's hashCode, so the same URL always maps to
					// the same file, and an existing file is reused instead of downloaded again. A
					// negative hash gives a name such as "-1234.amr".
					String mDirPath = Environment.getExternalStorageDirectory() + "/data//torvatix/voice/";
					File dir = new File(mDirPath);
					if(!dir.exists()){
						dir.mkdirs();
					}
					File ouputFile = new File(mDirPath, url.hashCode() + ".amr");
					// The share URL is switched to the local path before the download thread
					// starts, so the path can be handed out while the file does not exist yet.
					info.setShareUrl(ouputFile.getAbsolutePath());
					if(!ouputFile.exists()){
						new Thread(new FileDownloadTask(url, ouputFile)).start();
					}
				}
				if((jObj.getInt("contenttype") == 2) || (jObj.getInt("contenttype") == 7)){
					info.setLabel(info.getShareUrl());
					// 将文字描述与<img></img>中的url分开处理
					if(info.getShareUrl().contains("<img>")){
						// Splits "text<img>url</img>" into its two parts: for "hi<img>a.jpg</img>"
						// the remark becomes "hi" and the label and share URL become "a.jpg". The
						// 5 is the length of "<img>".
						info.setRemark(info.getShareUrl().substring(0, info.getShareUrl().indexOf("<img>")));
						info.setLabel(info.getShareUrl().substring(info.getShareUrl().indexOf("<img>") + 5,
								info.getShareUrl().indexOf("</img>")));
						info.setShareUrl(info.getLabel());
					}
					info.setOwner("100%");
				}
				// 混合消息
				if(jObj.getInt("contenttype") == 8){
					try {
						// 复合内容-复合多条元素
						ArrayList<ItemInfo2> subs = new ArrayList<ItemInfo2>();
						// For type 8 the content field is itself a JSON array in string form. Any
						// failure in it is caught here, so the message is still added, just
						// without sub-items.
						JSONArray items = new JSONArray(jObj.getString("content"));
						for(int j = 0; j < items.length(); j++){
							ItemInfo2 subItem = new ItemInfo2();
							JSONObject jobj = items.getJSONObject(j);
							// A type other than 1, 2 or 3 still adds a sub-item with no fields
							// set.
							switch (jobj.getInt("type")){
							case 1: // 文字
								subItem.setLevel(1);
								subItem.setShareUrl(jobj.getString("info"));
								break;
							case 2: // 图片
								subItem.setLevel(2);
								subItem.setShareUrl(jobj.getString("info"));
								break;
							case 3: // 语音
								subItem.setLevel(3);
								// Voice sub-items keep their address behind a "url-" prefix and
								// are not downloaded here.
								subItem.setShareUrl("url-" + jobj.getString("info"));
								// 音频时长
								subItem.setIcon(jobj.getString("audiotime"));
								break;
							}
							subs.add(subItem);
						}
						info.setSubItems(subs);
						info.setShareUrl("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					info.setLabel(jObj.getString("showcontent"));
				}
				// 音频时长
				info.setIcon(jObj.getString("audiotime") + "\"");
				// type为空时按0处理
				String pre = jObj.getString("type");
				// A JSON null comes back from getString as the text "null", hence the third check.
				// Any other non-numeric text makes Integer.valueOf throw.
				if((pre == null) || pre.equals("") || pre.equals("null")){
					pre = "0";
				}
				info.setCount(Integer.valueOf(pre));
				// Messages whose userid matches the stored login state are not editable. Everyone
				// else's are.
				if(AppConfig.loginState.equals(info.getPicture())){
					info.setEditable(false);
				}else{
					info.setEditable(true);
				}
				try {
					if((jObj.getString("reid") != null) && !jObj.getString("reid").equals("")){
						info.setUrl(jObj.getString("reid"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Inserting at index 0 reverses the server order: elements a, b, c come out as c,
				// b, a. parseMessages keeps the order as given.
				newsList.add(0, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * 解析消息列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseMessages(String json){
		ArrayList<ItemInfo2> newsList = new ArrayList<ItemInfo2>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				ItemInfo2 info = new ItemInfo2();
				JSONObject jObj = (JSONObject) array.get(i);
				info.setType(jObj.getInt("id"));
				// 节目id
				int programid = jObj.getInt("programid");
				info.setAuthor(String.valueOf(programid));
				info.setVisible(false);
				// 时间，为空时使用当前时间
				if((jObj.getString("time") == null) || "".equals(jObj.getString("time"))){
					info.setSortKey(TimeUtils.currentTimestamp());
				}else{
					info.setSortKey(jObj.getString("time"));
				}
				// logo
				info.setNote(jObj.getString("logo"));
				try {
					// 节目名称
					if(jObj.getString("programname") != null){
						info.setDescription(jObj.getString("programname"));
					}else{
						info.setDescription("");
					}
				} catch (Exception e) {
					info.setDescription("");
				}
				// userid
				info.setPicture(String.valueOf(jObj.getInt("userid")));
				// note
				info.setExtra(jObj.getString("note"));
				info.setLevel(jObj.getInt("contenttype"));
				if(jObj.getInt("contenttype") == 5){
					// 图文混排模式
					String items = jObj.getString("content");
					ArrayList<ItemDetail> newsItems = parseNewsItems(info.getType(), programid, items);
					info.setChildren(newsItems);
					info.setShareUrl("");
				}else{
					// 一般模式
					info.setShareUrl(jObj.getString("content"));
				}
				// 语音路径处理
				if(jObj.getInt("contenttype") == 3){
					String url = info.getShareUrl();
					String mDirPath = Environment.getExternalStorageDirectory() + "/data//torvatix/voice/";
					File dir = new File(mDirPath);
					if(!dir.exists()){
						dir.mkdirs();
					}
					File ouputFile = new File(mDirPath, url.hashCode() + ".amr");
					info.setShareUrl(ouputFile.getAbsolutePath());
					if(!ouputFile.exists()){
						new Thread(new FileDownloadTask(url, ouputFile)).start();
					}
				}
				if((jObj.getInt("contenttype") == 2) || (jObj.getInt("contenttype") == 7)){
					info.setLabel(info.getShareUrl());
					// 将文字描述与<img></img>中的url分开处理
					if(info.getShareUrl().contains("<img>")){
						info.setRemark(info.getShareUrl().substring(0, info.getShareUrl().indexOf("<img>")));
						info.setLabel(info.getShareUrl().substring(info.getShareUrl().indexOf("<img>") + 5,
								info.getShareUrl().indexOf("</img>")));
						info.setShareUrl(info.getLabel());
					}
					info.setOwner("100%");
				}
				// 混合消息
				if(jObj.getInt("contenttype") == 8){
					try {
						// 复合内容-复合多条元素
						ArrayList<ItemInfo2> subs = new ArrayList<ItemInfo2>();
						JSONArray items = new JSONArray(jObj.getString("content"));
						for(int j = 0; j < items.length(); j++){
							ItemInfo2 subItem = new ItemInfo2();
							JSONObject jobj = items.getJSONObject(j);
							switch (jobj.getInt("type")){
							case 1: // 文字
								subItem.setLevel(1);
								subItem.setShareUrl(jobj.getString("info"));
								break;
							case 2: // 图片
								subItem.setLevel(2);
								subItem.setShareUrl(jobj.getString("info"));
								break;
							case 3: // 语音
								subItem.setLevel(3);
								subItem.setShareUrl("url-" + jobj.getString("info"));
								// 音频时长
								subItem.setIcon(jobj.getString("audiotime"));
								break;
							}
							subs.add(subItem);
						}
						info.setSubItems(subs);
						info.setShareUrl("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					info.setLabel(jObj.getString("showcontent"));
				}
				// 音频时长
				info.setIcon(jObj.getString("audiotime") + "\"");
				// type为空时按0处理
				String pre = jObj.getString("type");
				if((pre == null) || pre.equals("") || pre.equals("null")){
					pre = "0";
				}
				info.setCount(Integer.valueOf(pre));
				if(AppConfig.loginState.equals(info.getPicture())){
					info.setEditable(false);
				}else{
					info.setEditable(true);
				}
				try {
					if((jObj.getString("reid") != null) && !jObj.getString("reid").equals("")){
						info.setUrl(jObj.getString("reid"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same parsing as parseMessagesPrepended, but messages keep the server order and a
				// different download task is used.
				newsList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * 将图文混排列表每条新闻的数据分装
	 * 
	 * @param json
	 * @return
	 */
	private static ArrayList parseNewsItems(int roomId, int programId, String json){
		// Every exception is swallowed. Returns null only if the array cannot be parsed; otherwise
		// it returns the items parsed before the first bad element.
		ArrayList<ItemDetail> newsList = null;
		try {
			JSONArray array = new JSONArray(json);
			newsList = new ArrayList<ItemDetail>();
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				ItemDetail item = new ItemDetail();
				item.setId(jObj.getInt("newsid"));
				item.setTitle(jObj.getString("title"));
				item.setIcon(jObj.getString("linkurl") + "?imei=" + AppConfig.imei); // 获取链接
				item.setCover(jObj.getString("time"));
				// 图片链接
				item.setUrl(jObj.getString("picurl") + "?imei=" + AppConfig.imei);
				item.setScore(jObj.getInt("showtype"));
				item.setDesc(jObj.getString("note"));
				// 排序
				item.setRank(jObj.getInt("seq"));
				// 节目id
				item.setCount(programId);
				// 房间号
				item.setLevel(roomId);
				newsList.add(item);
			}
		} catch (Exception e) {
		}
		// The caller's id is stored as the level (room) and the program id as the count on every
		// item.
		return newsList;
	}

	/**
	 * 解析服务器列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseServerIps(String json){
		ArrayList<SimpleValue> addressList = new ArrayList<SimpleValue>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				SimpleValue info = new SimpleValue();
				info.setValue(jObj.getString("server_ip"));
				addressList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addressList;
	}

	/**
	 * 聊天室
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseRoomList(String json){
		ArrayList<ChatRoom> addressList = new ArrayList<ChatRoom>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				ChatRoom info = new ChatRoom();
				JSONObject jObj = (JSONObject) array.get(i);
				info.setId(jObj.getInt("roomID"));
				info.setTitle(jObj.getString("name"));
				info.setLogo(jObj.getString("naturalName"));
				addressList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addressList;
	}

	/**
	 * 解析公告
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseNotices(String json){
		ArrayList<GameNews> gameList = new ArrayList<GameNews>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				GameNews info = new GameNews();
				info.setId(jObj.getInt("id"));
				info.setPicUrl(jObj.getString("picurl"));
				info.setContent(jObj.getString("content"));
				info.setTime(jObj.getString("time"));
				info.setTitle(jObj.getString("title"));
				// Failures are swallowed without a trace. The games parsed so far are returned.
				gameList.add(info);
			}
		} catch (JSONException e) {
		}
		return gameList;
	}

	/**
	 * 解析礼包列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseGiftList(String json){
		ArrayList<GameGift> gameList = new ArrayList<GameGift>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				GameGift info = new GameGift();
				info.setId(jObj.getInt("id"));
				info.setStatus(jObj.getInt("status"));
				info.setGameId(jObj.getInt("gameid"));
				info.setType(jObj.getInt("type"));
				// The gifttype field is stored as the remaining count.
				info.setRemain(jObj.getInt("gifttype"));
				info.setPicBeforeUrl(jObj.getString("picbeforeurl"));
				info.setPicGameIconUrl(jObj.getString("picgameiconurl"));
				info.setPicGiftIconUrl(jObj.getString("picgifticonurl"));
				info.setGameName(jObj.getString("gamename"));
				info.setGiftGetAfter(jObj.getString("giftgetafter"));
				info.setGiftGetBefore(jObj.getString("giftgetbefore"));
				info.setGiftValue(jObj.getString("giftvalue"));
				info.setGiftValidBeforeTime(jObj.getString("giftvalidbeforetime"));
				info.setGamePackage(jObj.getString("package"));

				gameList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 解析通訊錄
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseContacts(String json){
		ArrayList<XmppUserInfo> gameList = new ArrayList<XmppUserInfo>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = (JSONObject) array.get(i);
				XmppUserInfo info = new XmppUserInfo();
				// Friend and user ids are made into XMPP ids by adding the server name. The
				// nickname fills both the nickname and the name.
				info.setFriendId(jObj.getString("name") + "@" + XmppConnection.SERVER_NAME);
				info.setFriendNickName(jObj.getString("nickname"));
				info.setFriendName(jObj.getString("nickname"));
				info.setFriendImageUrl(jObj.getString("photo"));
				info.setUserId(AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
				gameList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameList;
	}

	public static ArrayList parseChatMessages(String json){
		ArrayList<Interaction> gameList = new ArrayList<Interaction>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				Interaction commonChatMessage = new Interaction();
				JSONObject jObj = (JSONObject) array.get(i);
				commonChatMessage.setId(jObj.getInt("id"));
				String programid = jObj.getString("programid");
				// An empty programid leaves the program id unset.
				if((programid != null) && !"".equals(programid)){
					commonChatMessage.setProgramId(Integer.valueOf(programid));
				}
				// 时间，为空时使用当前时间
				if((jObj.getString("time") == null) || "".equals(jObj.getString("time"))){
					commonChatMessage.setTime(TimeUtils.currentTimestamp());
				}else{
					commonChatMessage.setTime(jObj.getString("time"));
				}
				// logo
				commonChatMessage.setLogo(jObj.getString("logo"));
				commonChatMessage.setNote(jObj.getString("note"));
				// 消息内容
				commonChatMessage.setContent(jObj.getString("content"));
				// 类型
				commonChatMessage.setContentType(jObj.getInt("contenttype"));
				// 语音路径处理
				if(jObj.getInt("contenttype") == 3){
					String url = commonChatMessage.getContent();
					String mDirPath = Environment.getExternalStorageDirectory() + "/data//torvatix/voice/";
					File dir = new File(mDirPath);
					if(!dir.exists()){
						dir.mkdirs();
					}
					File ouputFile = new File(mDirPath, url.hashCode() + ".amr");
					commonChatMessage.setContent(ouputFile.getAbsolutePath());
					// 异步下载文件
					new Thread(new FileDownloadTask(url, ouputFile)).start();
				}
				// 格式化后的内容
				commonChatMessage.setShowContent(jObj.getString("showcontent"));
				commonChatMessage.setType(jObj.getInt("type"));
				// Every parsed chat message gets flag 0x01 and is marked as new.
				commonChatMessage.setFlag(0x01);
				// 标记新消息
				commonChatMessage.setFlagNew(0x01);
				try {
					if((jObj.getString("reid") != null) && !jObj.getString("reid").equals("")){
						commonChatMessage.setTips(jObj.getString("reid"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				gameList.add(commonChatMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 解析节目编号、类型和id列表
	 * 
	 * @param json
	 * @return
	 */
	public static ArrayList parseProgramIds(String json){
		ArrayList<StringTriple> gameList = new ArrayList<StringTriple>();
		try {
			JSONArray array = new JSONArray(json);
			for(int i = 0; i < array.length(); i++){
				JSONObject jObj = array.getJSONObject(i);
				StringTriple triple = new StringTriple();
				triple.setFirst(jObj.getString("programid"));
				triple.setSecond(jObj.getString("type"));
				// ids is kept as the raw string.
				triple.setThird(jObj.getString("ids"));
				gameList.add(triple);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 解析任务结果
	 * 
	 * @param json
	 * @return
	 */
	public static TvTaskInfo parseTaskResult(String json){
		// Reads a top-level object. Never null: on failure the fields set before the bad key are
		// kept.
		TvTaskInfo myTVTask = new TvTaskInfo();
		try {
			JSONObject jObj = new JSONObject(json);
			myTVTask.setTaskId(jObj.getInt("taskid"));
			myTVTask.setTaskInfo(jObj.getString("taskinfo"));
			myTVTask.setPicUrl(jObj.getString("picurl"));
			myTVTask.setStatus(jObj.getInt("status"));
			myTVTask.setTime(jObj.getString("time"));
			myTVTask.setSn(jObj.getString("sn"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myTVTask;
	}

	/**
	 * 解析中奖结果
	 * 
	 * @param json
	 * @return
	 */
	public static TvAskTask parseWinResult(String json){
		// Never null. A failed parse leaves the fields after the bad key unset.
		TvAskTask taskResult = new TvAskTask();
		try {
			JSONObject jObj = new JSONObject(json);
			taskResult.setWin(jObj.getInt("iswin"));
			// 中奖提示
			taskResult.setWinInfo(jObj.getString("wininfo"));
			// 中奖图片
			taskResult.setPicUrl(jObj.getString("picurl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return taskResult;
	}
}
