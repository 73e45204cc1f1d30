/*
 * Shows a fixed message layout whose text is replaced by the title given to setTitle when that
 * title is non-empty; setTitle must be called before onCreateView for the title to appear.
 */
package com.welsatix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

public class FragmentNotHaveData extends Fragment{
	
	private TextView fragment_not_have_data = null;
	
	private String title = "";

	public void setTitle(String title) {
		// Concatenation stores a null title as the text "null".
		this.title = ""+title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forum_not_open_layout, null);
		fragment_not_have_data = (TextView)view.findViewById(R.id.fragment_not_have_data);
		
		if(BaseUtils.IsNotEmpty(title)){
			fragment_not_have_data.setText(""+title);
		}
		
		return view;
	}

}
