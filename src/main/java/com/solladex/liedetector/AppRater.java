/*
 * Decides on each launch whether to show a rating dialog, keeping a launch counter, the
 * first-launch time and a "dontshowagain" flag in the "apprater" preferences. app_launched updates
 * the counter and time, and when both limits pass it calls showRateDialog with its open Editor.
 * The rate, feedback and never buttons set the flag through that Editor, so every later
 * app_launched returns false at once. The later button writes nothing.
 */
package com.solladex.liedetector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class AppRater {
	  /**
	   * app_launched turns this into milliseconds: 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms after
	   * the stored first launch.
	   */
	  private final static int DAYS_UNTIL_PROMPT = 1;//Days after first launch in which the prompt may show
	  private final static int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launches

	  public static AppRater theAppRater = null;
	 
	  public AppRater () {}
	  
	  public static AppRater getAppRater() {
		    if (theAppRater == null){
		    	theAppRater = new AppRater();
		    }
		    return theAppRater; 
	  }

	  /**
	   * Returns true only when this call opened the dialog. Once the opt-out flag is set it
	   * returns before making an editor, so the counter stops growing.
	   */
	  public boolean app_launched(Context mContext) {
	      boolean showDialog = false;
	      SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
	      if (prefs.getBoolean("dontshowagain", false)) { return showDialog ; }
	      
	      SharedPreferences.Editor editor = prefs.edit();
	      
	      // Increment launch counter
	      long launch_count = prefs.getLong("launch_count", 0) + 1;
	      editor.putLong("launch_count", launch_count);

	      // Get date of first launch
	      Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	      // 0 means never recorded, so only the first launch stamps the current time and later
	      // launches keep it.
	      if (date_firstLaunch == 0) {
	          date_firstLaunch = System.currentTimeMillis();
	          editor.putLong("date_firstlaunch", date_firstLaunch);
	      }
	      
	      // Show only within the first n days and after at least m launches
	      if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
	          // Example: with first launch at time T, a third launch at T + 2 h is inside the
	          // window and shows the dialog, as does a fourth that day if nothing opted out. A
	          // third launch at T + 30 h shows nothing, and since the stamp never moves no later
	          // launch can qualify.
	          if (System.currentTimeMillis() <= (date_firstLaunch + ((long)DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))) 
	          {
	              showDialog = true;
	              // Only opens the dialog. Its buttons run later and commit on their own, while
	              // the counter and stamp are committed below.
	              showRateDialog(mContext, editor);
	          } 
	      }
	      
	      editor.commit();
	      
	      return showDialog ;
	  }   
	  
	  /**
	   * Every button dismisses the dialog. With a null editor no choice is saved, so the prompt
	   * may come back on the next qualifying launch.
	   */
	  public void showRateDialog(final Context mContext, final Editor editor) {
		      final String packageName = mContext.getPackageName();
		      final Dialog dialog = new Dialog(mContext);
		      // Window features must be requested before setContentView, so this order has to
		      // stay.
		      dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		      dialog.setContentView(R.layout.rate_layout);
		      dialog.setTitle(mContext.getString(mContext.getApplicationInfo().labelRes));
		      dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, mContext.getApplicationInfo().icon);
		      
		      ImageButton buttonSad = dialog.findViewById(R.id.button_sad);
		      buttonSad.setOnClickListener(new OnClickListener(){
		          public void onClick(View v) {
		        	  // The sad and neutral buttons act the same: they open the feedback mail, opt
		        	  // out, then toast feedback_string.
		        	  sendEmail(mContext);
		        	  if (editor != null) {
		                  editor.putBoolean("dontshowagain", true);
		                  editor.commit();
		              }
		        	  dialog.dismiss();
		        	  Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_string), Toast.LENGTH_LONG).show();
		          }});
		      
		      ImageButton buttonNeutral = dialog.findViewById(R.id.button_neutral);
		      buttonNeutral.setOnClickListener(new OnClickListener(){
		          public void onClick(View v) {
		        	  sendEmail(mContext);
		        	  if (editor != null) {
		                  editor.putBoolean("dontshowagain", true);
		                  editor.commit();
		              }
		        	  dialog.dismiss();
		        	  Toast.makeText(mContext, mContext.getResources().getString(R.string.feedback_string), Toast.LENGTH_LONG).show();
		          }});
		      
		      ImageButton buttonHappy = dialog.findViewById(R.id.button_happy);
		      buttonHappy.setOnClickListener(new OnClickListener(){
		          public void onClick(View v) {
		              mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		              if (editor != null) {
		                  editor.putBoolean("dontshowagain", true);
		                  editor.commit();
		              }
		              dialog.dismiss();
		              Toast.makeText(mContext, mContext.getResources().getString(R.string.rate_question), Toast.LENGTH_LONG).show();
		          }});
		      
		      Button buttonLater = dialog.findViewById(R.id.button_later);
		      buttonLater.setOnClickListener(new OnClickListener(){
		          public void onClick(View v) {
		            // Writes nothing, so the dialog can appear again on a later launch inside the
		            // window.
		            dialog.dismiss();
		        }});
		      
		      Button buttonNever = dialog.findViewById(R.id.button_never);
		      buttonNever.setOnClickListener(new OnClickListener(){
		          public void onClick(View v) {
		              if (editor != null) {
		                  editor.putBoolean("dontshowagain", true);
		                  editor.commit();
		              }
		              dialog.dismiss();
		          }});        
		      dialog.show();        
	  }    

	  /**
	   * Sends ACTION_VIEW with a mailto URI whose subject is the app name plus the package in
	   * brackets and whose body is empty.
	   */
	  public static void sendEmail(Context context){
		  	Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		  	String subject = context.getResources().getString(R.string.app_name) + " (" + context.getPackageName() + ")";
		  	Uri data = Uri.parse("mailto:feedback@mail.example?subject=" + subject + "&body=");
		  	emailIntent.setData(data);
		  	context.startActivity(emailIntent);
	  }
	}
