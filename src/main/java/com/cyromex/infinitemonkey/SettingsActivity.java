/*
 * Lets the user view and replace the letter pool stored as JSON under the key "save" in the
 * private preferences file "f". On creation the stored list of maps is parsed and its "letter"
 * values are joined into the text field. The button splits the field back into one map per
 * character and writes the list, so the JSON shape must stay a list of single-key maps.
 */
package com.cyromex.infinitemonkey;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity {
	
	/**
	 * Starts empty so that after initializeLogic it holds exactly the stored letters, in stored
	 * order.
	 */
	private String letters = "";
	
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	
	private EditText edittext1;
	private Button button1;
	
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.settings);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		edittext1 = findViewById(R.id.edittext1);
		button1 = findViewById(R.id.button1);
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The pool must hold at least one entry, since every letter of a try is drawn from it.
				if (edittext1.getText().toString().length() > 0) {
					// A fresh list replaces the old pool outright; repeated characters stay as
					// separate entries, so typing "xx" stores two.
					map = new ArrayList<>();
					for (char _c : edittext1.getText().toString().toCharArray()) {
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("letter", String.valueOf(_c));
						map.add(_item);
					}
					// commit writes before returning, so a screen opened afterwards reads the new
					// pool.
					prefs.edit().putString("save", new Gson().toJson(map)).commit();
				}
				else {
					edittext1.setError("Use at least one letter!");
				}
			}
		});
	}
	
	private void initializeLogic() {
		// The pool is the one MainActivity seeds on its first launch and reads back on every later one.
		map = new Gson().fromJson(prefs.getString("save", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		for (int _repeat = 0; _repeat < map.size(); _repeat++) {
			letters = letters.concat(map.get(_repeat).get("letter").toString());
		}
		edittext1.setText(letters);
	}
}
