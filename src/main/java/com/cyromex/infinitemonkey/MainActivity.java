/*
 * An Android screen that keeps generating random 929-letter strings until one contains the keyword
 * typed by the user, then shows the time and the number of tries. The letters come from a list of
 * one-entry maps, loaded from shared preferences as JSON or seeded with A–Z and a–z on first
 * launch. Pressing the button starts two timer tasks on one shared Timer: one builds a new string
 * and tests it, and the other advances an hours:minutes:seconds clock. Both tasks hand their work
 * to the UI thread, so the counters and views are only changed there. When a match is found, both
 * tasks are cancelled, a dialog reports the totals and the matches are highlighted. onCreate must
 * call initialize before initializeLogic, because the second one uses the views and preferences
 * that the first one looks up.
 */
package com.cyromex.infinitemonkey;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * The single Timer that runs the try, clock and highlight tasks. onDestroy cancels it, and a
	 * cancelled Timer rejects any later schedule call.
	 */
	private Timer _timer = new Timer();
	
	private Toolbar _toolbar;
	private DrawerLayout _drawer;
	
	private String letters = "";
	/**
	 * Number of strings generated in the current run. It is reset on start and cast to long for
	 * display.
	 */
	private double tries = 0;
	/**
	 * Seconds part of the elapsed-time clock. It rolls over into time2 (minutes) at 59, and time2
	 * rolls over into time3 (hours).
	 */
	private double time = 0;
	private double time2 = 0;
	private double time3 = 0;
	/**
	 * True from a successful start until Stop is pressed or a match is found. The button uses it
	 * to choose between starting and stopping.
	 */
	private boolean running = false;
	private String text = "";
	/**
	 * length, y and total are scratch state for _highlight: the keyword length, the scan position
	 * and the number of matches found so far.
	 */
	private double length = 0;
	private double y = 0;
	private double total = 0;
	
	private ArrayList<String> lisr = new ArrayList<>();
	
	/**
	 * The alphabet the generator draws from, each entry holding its character under "letter".
	 * Picks are by index, so an entry listed twice is drawn twice as often.
	 */
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	
	/**
	 * oa shakes the text field from side to side, and ob then returns it to rest once oa ends.
	 */
	private ObjectAnimator oa = new ObjectAnimator();
	private ObjectAnimator ob = new ObjectAnimator();
	private Intent intent = new Intent();
	
	private LinearLayout _drawer_linear1;
	private LinearLayout _drawer_linear2;
	private TextView _drawer_textview1;
	private LinearLayout _drawer_linear3;
	private TextView _drawer_textview2;
	private TextView _drawer_textview3;
	private TextView _drawer_textview4;
	private TextView _drawer_textview5;
	private TextView _drawer_textview6;
	private ImageView _drawer_imageview1;
	private LinearLayout linear1;
	private LinearLayout linear4;
	private LinearLayout linear2;
	private LinearLayout linear6;
	private LinearLayout linear3;
	private Button button1;
	private TextView textview2;
	private LinearLayout linear5;
	private TextView textview3;
	private TextView textview1;
	private TextView textview4;
	private SeekBar seekbar1;
	private TextView textview5;
	private EditText edittext1;
	
	private TimerTask tryTask;
	private TimerTask clockTask;
	private TimerTask highlightTask;
	private Vibrator vibrator;
	private AlertDialog.Builder dialog;
	private SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = (Toolbar) findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// The drawer toggle below ties the drawer to the toolbar's home button and keeps its icon
		// in step with the drawer state.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		_drawer = (DrawerLayout) findViewById(R.id._drawer);
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(MainActivity.this, _drawer, _toolbar, R.string.app_name, R.string.app_name);
		_drawer.addDrawerListener(_toggle);
		_toggle.syncState();
		
		LinearLayout _nav_view = (LinearLayout) findViewById(R.id._nav_view);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		button1 = (Button) findViewById(R.id.button1);
		textview2 = (TextView) findViewById(R.id.textview2);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview4 = (TextView) findViewById(R.id.textview4);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		textview5 = (TextView) findViewById(R.id.textview5);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		
		// Searching from _nav_view limits the lookup to the drawer's own views, which reuse the
		// ids of the main content.
		_drawer_linear1 = (LinearLayout) _nav_view.findViewById(R.id.linear1);
		_drawer_linear2 = (LinearLayout) _nav_view.findViewById(R.id.linear2);
		_drawer_textview1 = (TextView) _nav_view.findViewById(R.id.textview1);
		_drawer_linear3 = (LinearLayout) _nav_view.findViewById(R.id.linear3);
		_drawer_textview2 = (TextView) _nav_view.findViewById(R.id.textview2);
		_drawer_textview3 = (TextView) _nav_view.findViewById(R.id.textview3);
		_drawer_textview4 = (TextView) _nav_view.findViewById(R.id.textview4);
		_drawer_textview5 = (TextView) _nav_view.findViewById(R.id.textview5);
		_drawer_textview6 = (TextView) _nav_view.findViewById(R.id.textview6);
		_drawer_imageview1 = (ImageView) _nav_view.findViewById(R.id.imageview1);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		dialog = new AlertDialog.Builder(this);
		// Private preferences file that holds the letter list as JSON under the key "save".
		prefs = getSharedPreferences("f", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// running is true only between a start and a stop or match, and tryTask and clockTask
				// are both assigned before it becomes true, so they are non-null here.
				if (running) {
					tryTask.cancel();
					clockTask.cancel();
					running = false;
					button1.setText("Start");
					textview1.setText("");
					textview2.setText("tries: 0");
					textview3.setText("00:00:00");
					seekbar1.setEnabled(true);
					edittext1.setEnabled(true);
					button1.getBackground().setColorFilter(Color.parseColor("#6bbc38"), PorterDuff.Mode.MULTIPLY);
				}
				else {
					// A keyword needs at least two characters; shorter input shakes the field and
					// sets an error instead of starting.
					if (edittext1.getText().toString().length() >= 2) {
						button1.getBackground().setColorFilter(Color.parseColor("#ce5858"), PorterDuff.Mode.MULTIPLY);
						button1.setText("Stop");
						seekbar1.setEnabled(false);
						edittext1.setEnabled(false);
						// Counters are reset here, not on stop, so the labels from a finished run
						// stay visible until the next start.
						running = true;
						time = 0;
						time2 = 0;
						time3 = 0;
						tries = 0;
						tryTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Each run builds a new string of 929 characters, each
										// picked from map with bounds 0 and the last index, and
										// then tests it.
										tries++;
										letters = "";
										for(int _repeat=0; _repeat<929; _repeat++) {
											letters = letters.concat(map.get(SketchwareUtil.getRandom(0, map.size() - 1)).get("letter").toString());
										}
										textview1.setText(letters);
										// The test is a case-sensitive substring check, so the
										// keyword may appear anywhere in the 929 characters.
										if (letters.contains(edittext1.getText().toString())) {
											seekbar1.setEnabled(true);
											edittext1.setEnabled(true);
											// Cancelling tryTask inside its own run stops later runs
											// only. This pass still reaches the tries label update
											// below, so the final count is shown.
											tryTask.cancel();
											clockTask.cancel();
											running = false;
											button1.setText("Start");
											button1.getBackground().setColorFilter(Color.parseColor("#6bbc38"), PorterDuff.Mode.MULTIPLY);
											highlightTask = new TimerTask() {
												@Override
												public void run() {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															_highlight(edittext1.getText().toString());
														}
													});
												}
											};
											// The highlight runs 100 ms later on the UI thread and
											// reads the text view, which already holds the winning
											// string. The stop button does not cancel highlightTask.
											_timer.schedule(highlightTask, 100);
											dialog.setTitle("Keyword found!");
											// Total letters is tries times 929. For example, 12
											// tries gives 11148 letters. The time is copied from
											// the clock label as it reads at that moment.
											dialog.setMessage("The calculation took ".concat(textview3.getText().toString().concat(", ".concat(String.valueOf((long)(tries)).concat(" tries and a total of ".concat(String.valueOf((long)(tries * 929)).concat(" letters until the result!")))))));
											dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _dialog, int _which) {
													
												}
											});
											dialog.create().show();
										}
										textview2.setText("tries: ".concat(String.valueOf((long)(tries))));
									}
								});
							}
						};
						// The period grows with the seek bar: progress 0 gives 100 ms and progress
						// 50 gives 600 ms. A delay of 0 makes the first try run at once.
						_timer.scheduleAtFixedRate(tryTask, 0, seekbar1.getProgress() * 10 + 100);
						clockTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Carry logic. At 00:59:59 a tick sets seconds and minutes
										// to 0 and raises hours to 1, giving 01:00:00.
										if (time == 59) {
											time = 0;
											if (time2 == 59) {
												time2 = 0;
												time3++;
											}
											else {
												time2++;
											}
										}
										else {
											time++;
										}
										// The eight checks cover every combination of one-digit
										// and two-digit parts, and exactly one of them matches. A
										// part below 10 gets a leading zero: hours 0, minutes 5
										// and seconds 42 read "00:05:42". Hours of 100 or more
										// print all their digits.
										if (!(time3 < 10) && !(time2 < 10) && !(time < 10)) {
											textview3.setText(String.valueOf((long)(time3)).concat(":".concat(String.valueOf((long)(time2)).concat(":".concat(String.valueOf((long)(time)))))));
										}
										if (!(time3 < 10) && !(time2 < 10) && time < 10) {
											textview3.setText(String.valueOf((long)(time3)).concat(":".concat(String.valueOf((long)(time2)).concat(":0".concat(String.valueOf((long)(time)))))));
										}
										if (time3 < 10 && !(time2 < 10) && !(time < 10)) {
											textview3.setText("0".concat(String.valueOf((long)(time3)).concat(":".concat(String.valueOf((long)(time2)).concat(":".concat(String.valueOf((long)(time))))))));
										}
										if (!(time3 < 10) && time2 < 10 && !(time < 10)) {
											textview3.setText(String.valueOf((long)(time3)).concat(":0".concat(String.valueOf((long)(time2)).concat(":".concat(String.valueOf((long)(time)))))));
										}
										if (!(time3 < 10) && time2 < 10 && time < 10) {
											textview3.setText(String.valueOf((long)(time3)).concat(":0".concat(String.valueOf((long)(time2)).concat(":0".concat(String.valueOf((long)(time)))))));
										}
										if (time3 < 10 && !(time2 < 10) && time < 10) {
											textview3.setText("0".concat(String.valueOf((long)(time3)).concat(":".concat(String.valueOf((long)(time2)).concat(":0".concat(String.valueOf((long)(time))))))));
										}
										if (time3 < 10 && time2 < 10 && !(time < 10)) {
											textview3.setText("0".concat(String.valueOf((long)(time3)).concat(":0".concat(String.valueOf((long)(time2)).concat(":".concat(String.valueOf((long)(time))))))));
										}
										if (time3 < 10 && time2 < 10 && time < 10) {
											textview3.setText("0".concat(String.valueOf((long)(time3)).concat(":0".concat(String.valueOf((long)(time2)).concat(":0".concat(String.valueOf((long)(time))))))));
										}
									}
								});
							}
						};
						// The first tick runs right away, so the label already reads 00:00:01 at
						// the start of a run.
						_timer.scheduleAtFixedRate(clockTask, 0, 1000);
					}
					else {
						// Short vibration plus a shake as feedback for a keyword that is too
						// short.
						vibrator.vibrate(100);
						oa.setDuration((int)(50));
						oa.setTarget(edittext1);
						oa.setPropertyName("translationX");
						// Six 50 ms passes between -20 and 20 in reverse mode (the first pass plus
						// five repeats). The last pass runs backward, so the field ends at -20,
						// and ob then moves it back to 0.
						oa.setFloatValues((float)(-20), (float)(20));
						oa.setInterpolator(new LinearInterpolator());
						oa.setRepeatMode(ObjectAnimator.REVERSE);
						oa.setRepeatCount((int)(5));
						oa.start();
						// setError shows the message on the field itself; it is separate from the
						// animation.
						edittext1.setError("Use at least two letters!");
					}
				}
			}
		});
		
		// This view is set to GONE in initializeLogic. When visible, it opens SettingsActivity
		// through the shared intent field.
		textview5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), SettingsActivity.class);
				startActivity(intent);
			}
		});
		
		oa.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator _param1) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator _param1) {
				// Runs only after all of oa's repeats finish, sliding the field from -20 back to
				// its resting offset of 0.
				ob.setDuration((int)(50));
				ob.setTarget(edittext1);
				ob.setPropertyName("translationX");
				ob.setFloatValues((float)(-20), (float)(0));
				ob.setInterpolator(new LinearInterpolator());
				ob.start();
			}
			
			@Override
			public void onAnimationCancel(Animator _param1) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator _param1) {
				
			}
		});
	}
	
	private void initializeLogic() {
		textview5.setVisibility(View.GONE);
		// The non-breaking space keeps the first two words of the title on the same line.
		setTitle("The\u00a0infinite monkey theorem");
		button1.getBackground().setColorFilter(Color.parseColor("#6bbc38"), PorterDuff.Mode.MULTIPLY);
		linear2.setElevation((float)15);
		
		// A missing or empty "save" value means nothing has been stored yet. In that case, 52
		// entries are seeded, an upper-case and lower-case pair for each letter, and saved.
		// Otherwise the stored list replaces map entirely.
		if ("".equals(prefs.getString("save", ""))) {
			HashMap<String, Object> A_=new HashMap<>(); A_.put("letter", "A"); map.add(A_);
			HashMap<String, Object> a_=new HashMap<>(); a_.put("letter", "a"); map.add(a_);
			HashMap<String, Object> B_=new HashMap<>(); B_.put("letter", "B"); map.add(B_);
			HashMap<String, Object> b_=new HashMap<>(); b_.put("letter", "b"); map.add(b_);
			HashMap<String, Object> C_=new HashMap<>(); C_.put("letter", "C"); map.add(C_);
			HashMap<String, Object> c_=new HashMap<>(); c_.put("letter", "c"); map.add(c_);
			HashMap<String, Object> D_=new HashMap<>(); D_.put("letter", "D"); map.add(D_);
			HashMap<String, Object> d_=new HashMap<>(); d_.put("letter", "d"); map.add(d_);
			HashMap<String, Object> E_=new HashMap<>(); E_.put("letter", "E"); map.add(E_);
			HashMap<String, Object> e_=new HashMap<>(); e_.put("letter", "e"); map.add(e_);
			HashMap<String, Object> F_=new HashMap<>(); F_.put("letter", "F"); map.add(F_);
			HashMap<String, Object> f_=new HashMap<>(); f_.put("letter", "f"); map.add(f_);
			HashMap<String, Object> G_=new HashMap<>(); G_.put("letter", "G"); map.add(G_);
			HashMap<String, Object> g_=new HashMap<>(); g_.put("letter", "g"); map.add(g_);
			HashMap<String, Object> H_=new HashMap<>(); H_.put("letter", "H"); map.add(H_);
			HashMap<String, Object> h_=new HashMap<>(); h_.put("letter", "h"); map.add(h_);
			HashMap<String, Object> I_=new HashMap<>(); I_.put("letter", "I"); map.add(I_);
			HashMap<String, Object> i_=new HashMap<>(); i_.put("letter", "i"); map.add(i_);
			HashMap<String, Object> J_=new HashMap<>(); J_.put("letter", "J"); map.add(J_);
			HashMap<String, Object> j_=new HashMap<>(); j_.put("letter", "j"); map.add(j_);
			HashMap<String, Object> K_=new HashMap<>(); K_.put("letter", "K"); map.add(K_);
			HashMap<String, Object> k_=new HashMap<>(); k_.put("letter", "k"); map.add(k_);
			HashMap<String, Object> L_=new HashMap<>(); L_.put("letter", "L"); map.add(L_);
			HashMap<String, Object> l_=new HashMap<>(); l_.put("letter", "l"); map.add(l_);
			HashMap<String, Object> M_=new HashMap<>(); M_.put("letter", "M"); map.add(M_);
			HashMap<String, Object> m_=new HashMap<>(); m_.put("letter", "m"); map.add(m_);
			HashMap<String, Object> N_=new HashMap<>(); N_.put("letter", "N"); map.add(N_);
			HashMap<String, Object> n_=new HashMap<>(); n_.put("letter", "n"); map.add(n_);
			HashMap<String, Object> O_=new HashMap<>(); O_.put("letter", "O"); map.add(O_);
			HashMap<String, Object> o_=new HashMap<>(); o_.put("letter", "o"); map.add(o_);
			HashMap<String, Object> P_=new HashMap<>(); P_.put("letter", "P"); map.add(P_);
			HashMap<String, Object> p_=new HashMap<>(); p_.put("letter", "p"); map.add(p_);
			HashMap<String, Object> Q_=new HashMap<>(); Q_.put("letter", "Q"); map.add(Q_);
			HashMap<String, Object> q_=new HashMap<>(); q_.put("letter", "q"); map.add(q_);
			HashMap<String, Object> R_=new HashMap<>(); R_.put("letter", "R"); map.add(R_);
			HashMap<String, Object> r_=new HashMap<>(); r_.put("letter", "r"); map.add(r_);
			HashMap<String, Object> S_=new HashMap<>(); S_.put("letter", "S"); map.add(S_);
			HashMap<String, Object> s_=new HashMap<>(); s_.put("letter", "s"); map.add(s_);
			HashMap<String, Object> T_=new HashMap<>(); T_.put("letter", "T"); map.add(T_);
			HashMap<String, Object> t_=new HashMap<>(); t_.put("letter", "t"); map.add(t_);
			HashMap<String, Object> U_=new HashMap<>(); U_.put("letter", "U"); map.add(U_);
			HashMap<String, Object> u_=new HashMap<>(); u_.put("letter", "u"); map.add(u_);
			HashMap<String, Object> V_=new HashMap<>(); V_.put("letter", "V"); map.add(V_);
			HashMap<String, Object> v_=new HashMap<>(); v_.put("letter", "v"); map.add(v_);
			HashMap<String, Object> W_=new HashMap<>(); W_.put("letter", "W"); map.add(W_);
			HashMap<String, Object> w_=new HashMap<>(); w_.put("letter", "w"); map.add(w_);
			HashMap<String, Object> X_=new HashMap<>(); X_.put("letter", "X"); map.add(X_);
			HashMap<String, Object> x_=new HashMap<>(); x_.put("letter", "x"); map.add(x_);
			HashMap<String, Object> Y_=new HashMap<>(); Y_.put("letter", "Y"); map.add(Y_);
			HashMap<String, Object> y_=new HashMap<>(); y_.put("letter", "y"); map.add(y_);
			HashMap<String, Object> Z_=new HashMap<>(); Z_.put("letter", "Z"); map.add(Z_);
			HashMap<String, Object> z_=new HashMap<>(); z_.put("letter", "z"); map.add(z_);
			// commit writes synchronously, so the list is on disk before the screen is used. Its
			// boolean result is not checked.
			prefs.edit().putString("save", new Gson().toJson(map)).commit();
		}
		else {
			// The TypeToken keeps the generic type so Gson rebuilds a list of maps. The generator
			// reads each "letter" value with toString.
			map = new Gson().fromJson(prefs.getString("save", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the shared Timer stops future runs of every task that is still scheduled.
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// An open drawer consumes the back press; only a closed drawer lets the activity handle it
		// normally.
		if (_drawer.isDrawerOpen(GravityCompat.START)) {
			_drawer.closeDrawer(GravityCompat.START);
		}
		else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Marks every occurrence of _what in the generated text with black text on a yellow
	 * background. It reads the text back from textview1, so it must run after the winning string
	 * has been set there.
	 */
	private void _highlight(final String _what) {
		text = textview1.getText().toString();
		Spannable spannable
		= new SpannableString(text);
		ForegroundColorSpan foregroundSpan;
		BackgroundColorSpan backgroundSpan;
		foregroundSpan = new ForegroundColorSpan(Color.BLACK);
		backgroundSpan = new BackgroundColorSpan(Color.YELLOW);
		length = _what.length();
		y = 0;
		total = 0;
		// every start position up to and including the last possible one is checked
		for (int _repeat=0, _cnt=(int)((text.length() - length) * 1) + 1; _repeat < _cnt; _repeat++) {
			// Each match only raises total. Spans are then applied to the first total occurrences
			// found by indexOf. Example: "abab" with "ab" checks positions 0, 1 and 2; it matches
			// at 0, then at 2, and ends with spans at 0 and 2.
			if (text.substring((int)(y), (int)(y + length)).equals(_what)) {
				y++;
				total++;
			}
			else {
				y++;
			}
			int indexer =0;
			for (int _repeat2=0; _repeat2<(int)(total); _repeat2++) {
				int found = text.indexOf(_what.toString(), indexer);
				// Resuming one character after the last hit lets overlapping matches count, so
				// "aaa" with "aa" is marked at 0 and at 1.
				indexer = found + 1;
				// wrap creates a new span object on each call. Calling setSpan again with the same
				// object would move the existing span rather than add a second one.
				spannable.setSpan(CharacterStyle.wrap(foregroundSpan), found, _what.length() + found, 0);
				spannable.setSpan(CharacterStyle.wrap(backgroundSpan), found, _what.length() + found, 0);
			}
		}
		textview1.setText(spannable);
	}
	
	
	/**
	 * Shows _s as a short toast tied to the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
