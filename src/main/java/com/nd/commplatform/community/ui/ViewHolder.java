/*
 * Plain holder for a view tree's gender and age radio groups, their male, female and three age
 * buttons, and ok and cancel buttons, tied to a RankPanelController.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ViewHolder {
	public View rootView;
	public RadioGroup ageGroup;
	public RadioGroup genderGroup;
	public RadioButton maleButton;
	public RadioButton femaleButton;
	public RadioButton ageOneButton;
	public RadioButton ageTwoButton;
	public RadioButton ageThreeButton;
	public Button okButton;
	public Button cancelButton;
	final RankPanelController content;

	ViewHolder(RankPanelController content) {
		this.content = content;
	}
}
