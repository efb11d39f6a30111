/*
 * Gives native game code access to Android UI features: an email composer, opening a URL, and an
 * alert dialog with one to three buttons. A single lazily created instance holds the Cocos2dx
 * activity set by initWithActivity, which must happen before any shared* call. The shared* methods
 * that touch the UI post their work to the UI thread, where dialogs and activity starts must run.
 * Dialog button presses go the other way: the button index is posted to the GL thread and passed
 * into the native sharedOnDialogBoxCallback.
 */
package com.zennebex.skhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {
	
	private static Helper sharedInstance = null;
	private Cocos2dxActivity _activity = null;
	
	private final static String TAG = "skhelper.Helper";
	/**
	 * Passed to startActivityForResult, so the chooser's result comes back to the activity's
	 * onActivityResult with this code.
	 */
	private static final int SEND_EMAIL_REQUEST_CODE = 2323;
	
	/**
	 * Button indexes sent to native code: 0 for positive, 1 for negative, 2 for neutral.
	 */
	private final int DIALOG_BTN_YES = 0;
    private final int DIALOG_BTN_NO = 1;
    private final int DIALOG_BTN_NEUTRL = 2;
	
	protected Helper() {
	}
	
	public static Helper shared() {
		if (sharedInstance == null) {
			sharedInstance = new Helper();
		}
		return sharedInstance;			
	}
	
	public void initWithActivity(Cocos2dxActivity aActivity) {
		_activity = aActivity;
	}
	
	/**
	 * Returns the activity as a plain Activity; runOnGLThread is reached through the field
	 * directly.
	 */
	public Activity getActivity() {
		return _activity;
	}
	
	//************************************************************* Email *************************************************************
	public static boolean sharedCanSendEmail() {
    	// Runs on the caller's thread; it touches no view, so it does not post to the UI thread.
    	return shared().canSendEmail();
    }
	
	public boolean canSendEmail() {
		// always true; a missing client is reported when composing
		return true;
	}
	
	public static void sharedPresentEmailComposer(final String to, final String[] cc, final String subject, final String message) {
    	// The arguments are final so the Runnable can capture them; the composer opens on the UI
    	// thread.
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().presentEmailComposer(to, cc, subject, message);
    		}
    	});
    }
	
	/**
	 * cc must not be null; an empty array leaves the CC field out. The single recipient is wrapped
	 * into a one-element array, as EXTRA_EMAIL expects an array.
	 */
	public void presentEmailComposer(String to, String[] cc, String subject, String message) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);		
		//attaching html for empty lines
		emailIntent.setType("text/html");		
		//extracting info from parameters
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
		if (cc.length > 0) {
			emailIntent.putExtra(Intent.EXTRA_CC, cc);
		}
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		//using fromHtml for deriving empty lines
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));		
		emailIntent.setType("message/rfc822");
		
		try {			
			// createChooser lets the user pick among installed mail apps. Any exception from the
			// start, such as no matching activity, shows an error dialog instead.
			_activity.startActivityForResult(Intent.createChooser(emailIntent, "Pick an email app:"), SEND_EMAIL_REQUEST_CODE);
		} catch (Exception e) {
			
			// The alert's only button just dismisses it; nothing is reported back to native code.
			new AlertDialog.Builder(this._activity)
	        .setTitle("Error")
	        .setMessage("There are no email clients installed.")
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

	            public void onClick(DialogInterface dialog, int which) {
	                // nothing to do; the dialog just closes
	            }
	         })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	         .show();
		}
	}
	
	
	//************************************************************* Other *************************************************************	
	public static void sharedOpenUrl(final String url) {
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().openUrl(url);
    		}
    	});
    }
	
	public void openUrl(String url) {
		// The url is parsed as given. If no app can view it, the failure is only logged and native
		// code gets no notice.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		
		try {		
		    _activity.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
		    Log.e(TAG, "Failed to start browser activity..");
		}		
	}

	
	//************************************************************* Dialog box *************************************************************
	public static void sharedShowDialogBox(final String title, final String message, final String yesBtnCaption, final String noBtnCaption, final String neutralBtnCaption) {
    	shared().getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			shared().showDialogBox(title, message, yesBtnCaption, noBtnCaption, neutralBtnCaption);
    		}
    	});
    }
	
	public void showDialogBox(String title, String message, String yesBtnCaption, String noBtnCaption, String neutralBtnCaption) {			
		// Which buttons appear depends on which captions are non-empty: yes only, yes and no, or
		// all three. For example, captions "OK", "", "" give a single-button dialog whose press
		// sends 0. Any other combination, such as an empty yes caption or a neutral caption
		// without a no caption, shows nothing. Captions must not be null, as length() is called on
		// each.
		if (yesBtnCaption.length() > 0 && noBtnCaption.length() == 0 && neutralBtnCaption.length() == 0) {
			new AlertDialog.Builder(this._activity)
	        .setTitle(title)
	        .setMessage(message)	       
	        .setPositiveButton(yesBtnCaption, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	// The click arrives on the UI thread; the callback is posted to the GL thread,
	            	// where native code runs.
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_YES);
	    				}
	            	});	    			    	            
	            }
	         }) 	        
	        .setIcon(android.R.drawable.ic_dialog_alert)
	         .show();
			
		} else if (yesBtnCaption.length() > 0 && noBtnCaption.length() > 0 && neutralBtnCaption.length() == 0) {
			// Yes and no buttons; pressing no sends 1.
			new AlertDialog.Builder(this._activity)
	        .setTitle(title)
	        .setMessage(message)	       
	        .setPositiveButton(yesBtnCaption, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_YES);
	    				}
	            	});	    			    	            
	            }
	         })
	        .setNegativeButton(noBtnCaption, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int i) {
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_NO);
	    				}
	            	});
	            }
	         })	        
	        .setIcon(android.R.drawable.ic_dialog_alert)
	         .show();
							
		} else if (yesBtnCaption.length() > 0 && noBtnCaption.length() > 0 && neutralBtnCaption.length() > 0) {
			// All three buttons; the neutral button sends 2.
			new AlertDialog.Builder(this._activity)
	        .setTitle(title)
	        .setMessage(message)	       
	        .setPositiveButton(yesBtnCaption, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_YES);
	    				}
	            	});	    			    	            
	            }
	         })
	        .setNegativeButton(noBtnCaption, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialogInterface, int i) {
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_NO);
	    				}
	            	});
	            }
	         })
	        .setNeutralButton(neutralBtnCaption, new DialogInterface.OnClickListener() {            
	            public void onClick(DialogInterface dialogInterface, int i) {
	            	_activity.runOnGLThread(new Runnable() {			
	    				public void run() {
	    					sharedOnDialogBoxCallback(DIALOG_BTN_NEUTRL);
	    				}
	            	});	            	
	            }
	         })
	        .setIcon(android.R.drawable.ic_dialog_alert)
	         .show();
			
		}
	}
	
	//-------------------native methods
	private static native void sharedOnDialogBoxCallback(int btnIndex);
}
