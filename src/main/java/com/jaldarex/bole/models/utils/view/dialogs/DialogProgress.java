/*
 * Keeps at most one ProgressDialog, and every show or dismiss runs on the main thread. The dialog
 * remembers the Context that showed it: a second show for the same Context is ignored, while a
 * show for a different Context first dismisses the old dialog.
 */
package com.jaldarex.bole.models.utils.view.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One modal progress dialog for the whole app. Showing twice keeps the one already shown; dismissing is
 * safe when nothing is shown and from any thread.
 */
public class DialogProgress {

	private static DialogProgress instance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog mDialog;
	private Context mOwner;

	private DialogProgress() {
	}

	public static synchronized DialogProgress getInstance() {
		if (instance == null) {
			instance = new DialogProgress();
		}
		return instance;
	}

	public void registDialogProgress(final Context context) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null && mDialog.isShowing()) {
					if (mOwner == context) {
						return;
					}
					// Dismissing before creating the new dialog means one tied to a finished
					// screen is not left in place.
					dismiss(); // left over from another screen
				}
				mOwner = context;
				mDialog = new ProgressDialog(context);
				mDialog.setMessage("加载中…");
				mDialog.setCancelable(false);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}
		});
	}

	public void unRegistDialogProgress() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the owning window is already gone
			}
		}
		// Cleared even when nothing was showing, so the next register always builds a new dialog.
		mDialog = null;
		mOwner = null;
	}

	private void runOnMain(Runnable r) {
		// Runs inline when already on the main thread, so a show and a dismiss in the same call
		// stack happen in call order.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mMainHandler.post(r);
		}
	}
}
