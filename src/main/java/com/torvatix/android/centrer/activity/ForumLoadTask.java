/*
 * Loads the program's forum messages in the background and shows them in the news list.
 * doInBackground builds a forumcontents.php URL, fetches the text through forumService and parses
 * it into activity.messages. It then replaces the program's cached rows in the local database
 * inside one transaction. onPostExecute runs on the UI thread afterwards, wraps messages in a new
 * NewsListAdapter and hides the progress bar.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torvatix.android.centrer.adapter.NewsListAdapter;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

final class ForumLoadTask extends AsyncTask {
   final CCTVNewsActivity activity;

   ForumLoadTask(CCTVNewsActivity activityRef) {
      this.activity = activityRef;
   }

   private Void loadMessages() {
      // The pending counter and list are reset at the start of every load, even if the fetch later
      // fails.
      this.activity.pendingCount = 0;
      this.activity.pendingList.clear();

      try {
         StringBuilder urlBuilder = (new StringBuilder("http://")).append(this.activity.app.getLoginName());
         urlBuilder.append("/pf/forumcontents.php?imei=");
         urlBuilder.append(AppConfig.imei);
         urlBuilder.append("&versioncode=");
         urlBuilder.append(AppConfig.versionCode);
         urlBuilder.append("&area=");
         urlBuilder.append(AppConfig.area);
         urlBuilder.append("&userid=");
         urlBuilder.append(AppConfig.loginState);
         urlBuilder.append("&programid=");
         urlBuilder.append(this.activity.programId);
         urlBuilder.append("&netstat=");
         urlBuilder.append(NetworkUtil.getNetworkType(this.activity.getApplicationContext()));
         urlBuilder.append("&turndirection=1&id=0");
         String result = this.activity.forumService.fetchText(urlBuilder.toString(), this.activity.getApplicationContext());
         this.activity.messages = com.torvatix.android.centrer.http.JsonParser.parseMessagesPrepended(result);
         // A null parse result becomes an empty list, so the insert loop and onPostExecute see a
         // list; an exception before this point leaves messages as it was.
         if(this.activity.messages == null) {
            this.activity.messages = new ArrayList();
         }

         // The delete and the inserts share one transaction: if any step throws,
         // setTransactionSuccessful is skipped and endTransaction rolls back, so the old cached
         // rows stay.
         this.activity.databaseHelper.getDatabase().beginTransaction();

         try {
            String[] args = new String[]{this.activity.programId};
            this.activity.databaseHelper.executeSql("delete from chatMsgTable where programid=?", args);
            this.activity.databaseHelper.deleteNewsByProgram(args);

            for(int i = 0; i < this.activity.messages.size(); ++i) {
               this.activity.databaseHelper.insertChatMessage((ItemInfo2)this.activity.messages.get(i));
            }

            this.activity.databaseHelper.getDatabase().setTransactionSuccessful();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.activity.databaseHelper.getDatabase().endTransaction();
         }
      } catch (Exception ignored) {
         ;
      }

      return null;
   }

   @Override
   protected final Object doInBackground(Object ... params) {
      return this.loadMessages();
   }

   @Override
   protected final void onPostExecute(Object result) {
      // A new adapter is built on every load, bound to the current messages list, mainHandler and
      // newsList.
      this.activity.chatAdapter = new NewsListAdapter(this.activity, this.activity.messages, this.activity.mainHandler, this.activity.newsList);
      this.activity.chatAdapter.notifyDataSetChanged();
      this.activity.newsList.setAdapter(this.activity.chatAdapter);
      this.activity.progressBar.setVisibility(View.GONE);
   }
}
