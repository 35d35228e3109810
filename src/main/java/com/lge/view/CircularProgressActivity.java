package com.lge.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lge.crclabelprinter.R;

public class CircularProgressActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circular_progress_layout);
	}

	/**
	 * Method to show a dialog with the reprint layout
	 * @param context - Context object from caller
	 */
	public void displayUserInputDialog(Context context) {
		// The dialog is built on the caller's context but inflated with this activity's inflater,
		// so this instance must already be created.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = getLayoutInflater();
		View rowsDialogView = inflater.inflate(R.layout.reprint_layout, null);
	    // Create and show the dialog
		alertDialogBuilder.setView(rowsDialogView).show();
	}

}
