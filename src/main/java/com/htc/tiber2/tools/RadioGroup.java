/*
 * Makes a set of HtcRadioButtons mutually exclusive by hand: each added button gets a click
 * listener that unchecks every other button with a different view id. Buttons sharing an id are
 * therefore not cleared. The getters return the first checked button or its index, or null when
 * none is checked.
 */
package com.htc.tiber2.tools;

import android.view.View;

import com.htc.lib1.cc.widget.HtcRadioButton;

import java.util.ArrayList;

public class RadioGroup {
	ArrayList<HtcRadioButton> list;
	
	public RadioGroup()
	{
		list = new ArrayList<HtcRadioButton>();
	}
	
	public void addRadioButton(final HtcRadioButton btn)
	{
		list.add(btn);
		btn.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(final View view) 
			{
				for(int i=0;i<list.size();i++)
				{
					if(list.get(i).getId() != view.getId())
						list.get(i).setChecked(false);
				}
			}
		});
	}
	
	public HtcRadioButton getSelectedItem()
	{
		for(final HtcRadioButton btn : list)
		{
			if(btn.isChecked())
				return btn;
		}
		
		return null;
	}
	
	public Integer getSelectedIndex()
	{
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).isChecked())
				return i;
		}
		
		return null;
	}
}
