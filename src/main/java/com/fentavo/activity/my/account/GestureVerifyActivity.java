/*
 * Unlocks the app by comparing a pattern drawn on a 3x3 grid with the gesture stored for the
 * remembered user. GestureLockView turns touches into a digit string and reports it when the
 * finger lifts. verify then shows that path in LockIndicator and reads the stored gesture for
 * username. It either opens MainActivity, or marks the path wrong and clears it a second later.
 * The forgot dialog checks the typed login password instead, and the other-account link goes to
 * login. initData sets username before any gesture or dialog reads it.
 */
package com.fentavo.activity.my.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.CustomActivity;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.sqlite.UserDBManager;
import com.fentavo.utils.CustomDialogForGesture;
import com.fentavo.utils.StringUtils;

import java.util.ArrayList;

/**
 * 启动时的手势密码验证：用户名取私有配置的 "username"（没有时取 loginUser 的昵称），
 * 在 gesture_container 里画 3x3 手势，与 UserDBManager 里该用户的 sgesturepass 比较，
 * 正确进入 MainActivity。忘记手势时输入登录密码进入；也可换其他账号登录。
 */
public class GestureVerifyActivity extends CustomActivity {

	private static final int COLOR_NORMAL = 0xFFCCCCCC;
	private static final int COLOR_SELECTED = 0xFF2273C5;
	private static final int COLOR_WRONG = 0xFFE8453C;

	/**
	 * Starts empty so the isEmpty test in initData still works when there is no private config.
	 */
	private String username = "";
	private FrameLayout gesture_container;
	private LockIndicator lock_indicator;
	private TextView text_username, text_tip, text_forget_gesture, text_other_account;
	private GestureLockView lockView;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_gesture_verify);
	}

	@Override
	protected void findAllViewById() {
		gesture_container = (FrameLayout) findViewById(R.id.gesture_container);
		lock_indicator = (LockIndicator) findViewById(R.id.lock_indicator);
		text_username = (TextView) findViewById(R.id.text_username);
		text_tip = (TextView) findViewById(R.id.text_tip);
		text_forget_gesture = (TextView) findViewById(R.id.text_forget_gesture);
		text_other_account = (TextView) findViewById(R.id.text_other_account);
		// The lock view is built in code and added to the container, so setButtonListener sets its
		// listener field directly.
		lockView = new GestureLockView(this);
		gesture_container.addView(lockView);
	}

	@Override
	protected void setButtonListener() {
		lockView.listener = new GestureLockView.OnGestureFinishListener() {
			@Override
			public void onGestureFinish(String password) {
				verify(password);
			}
		};
		text_forget_gesture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showForgetDialog();
			}
		});
		text_other_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GestureVerifyActivity.this, LoginActivity.class));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		SharedPreferences sha = CooperativeConfigure.getInstance(this).mPrivateConfig;
		if (sha != null) {
			username = sha.getString("username", "");
		}
		if (StringUtils.isEmpty(username) && GlobalVariables.loginUser != null) {
			username = GlobalVariables.loginUser.getNickName();
		}
		text_username.setText(username);
	}

	/** 画完一次手势：与本地保存的手势比较 */
	private void verify(String password) {
		lock_indicator.setPath(password);
		UserDBManager userDBManager = new UserDBManager(this);
		// Only the first row returned for username is compared.
		String gesture = userDBManager.query(username).get(0).getSgesturepass();
		userDBManager.closeDB();
		// The match is exact on the digit string, so order matters: "0124" and "4210" are
		// different gestures.
		if (password.equals(gesture)) {
			goMain();
		} else {
			text_tip.setTextColor(Color.RED);
			text_tip.setText("密码错误");
			lockView.showWrong();
		}
	}

	/** 忘记手势：输入登录密码，与私有配置里保存的 "password"（没有时取登录界面的密码）相同就进入 */
	private void showForgetDialog() {
		final CustomDialogForGesture.Builder builder = new CustomDialogForGesture.Builder(this);
		builder.setUsername(username);
		DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		builder.setOkButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String password = builder.inputEditText.getText().toString();
				SharedPreferences sha = CooperativeConfigure.getInstance(GestureVerifyActivity.this).mPrivateConfig;
				// A missing private config is treated the same as an empty saved password.
				String saved = sha == null ? "" : sha.getString("password", "");
				if (StringUtils.isEmpty(saved) && GlobalVariables.loginUser != null) {
					saved = LoginActivity.login_password.getText().toString();
				}
				// An empty entry never matches, even when the saved value is also empty.
				if (!"".equals(password) && password.equals(saved)) {
					dialog.dismiss();
					goMain();
				} else {
					Toast.makeText(GestureVerifyActivity.this, "登录密码错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setCancelButton(android.R.string.cancel, dismiss);
		builder.setCloseButton(dismiss);
		builder.create().show();
	}

	private void goMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * 3x3 手势盘：手指划过的点依次连起来，抬起时把点的序号（0-8）连成的串（如 "0124"）
	 * 交给 OnGestureFinishListener。点的状态为 Constants.POINT_STATE_NORMAL/SELECTED/WRONG。
	 */
	public static class GestureLockView extends View {

		public interface OnGestureFinishListener {
			void onGestureFinish(String password);
		}

		OnGestureFinishListener listener;
		private int[] states = new int[9];
		private float[] cx = new float[9];
		private float[] cy = new float[9];
		private float radius;
		private ArrayList<Integer> path = new ArrayList<Integer>();
		private float moveX, moveY;
		private boolean drawing;
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public GestureLockView(Context context) {
			super(context);
			paint.setStrokeWidth(6);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Cells are square and sized to the shorter side: on 900x1200 px the cell is 300, left
			// is 0, top is 150 so the grid is centered vertically, and each ring has radius 75.
			float cell = Math.min(w, h) / 3f;
			float left = (w - cell * 3) / 2;
			float top = (h - cell * 3) / 2;
			for (int i = 0; i < 9; i++) {
				// i % 3 is the column and i / 3 the row, so point 5 sits in column 2, row 1.
				cx[i] = left + cell * (i % 3) + cell / 2;
				cy[i] = top + cell * (i / 3) + cell / 2;
			}
			radius = cell / 4;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The line turns red once the path is marked wrong; showWrong marks every point in the
			// path, so checking the first one is enough.
			int lineColor = path.size() > 0 && states[path.get(0)] == Constants.POINT_STATE_WRONG ? COLOR_WRONG : COLOR_SELECTED;
			paint.setColor(lineColor);
			for (int i = 1; i < path.size(); i++) {
				canvas.drawLine(cx[path.get(i - 1)], cy[path.get(i - 1)], cx[path.get(i)], cy[path.get(i)], paint);
			}
			// While the finger is down, a trailing segment runs from the last picked point to the
			// finger.
			if (drawing && path.size() > 0) {
				int last = path.get(path.size() - 1);
				canvas.drawLine(cx[last], cy[last], moveX, moveY, paint);
			}
			for (int i = 0; i < 9; i++) {
				int color = states[i] == Constants.POINT_STATE_SELECTED ? COLOR_SELECTED
						: states[i] == Constants.POINT_STATE_WRONG ? COLOR_WRONG : COLOR_NORMAL;
				paint.setColor(color);
				// Every point gets an outline ring, and a point that is selected or wrong also
				// gets a filled dot a third of the ring's radius.
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(cx[i], cy[i], radius, paint);
				paint.setStyle(Paint.Style.FILL);
				if (states[i] != Constants.POINT_STATE_NORMAL) {
					canvas.drawCircle(cx[i], cy[i], radius / 3, paint);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			moveX = event.getX();
			moveY = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch cancels the clear that showWrong scheduled, so it cannot wipe the
				// new path in the middle of a gesture.
				removeCallbacks(clearRunnable);
				clear();
				drawing = true;
				// 接着按移动处理，按下的点也算
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < 9; i++) {
					// Only points that are still NORMAL can be added, so each point appears at
					// most once in the path; a point is picked only when a sampled touch falls
					// inside its ring.
					if (states[i] == Constants.POINT_STATE_NORMAL
							&& Math.hypot(moveX - cx[i], moveY - cy[i]) < radius) {
						states[i] = Constants.POINT_STATE_SELECTED;
						path.add(i);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				drawing = false;
				// A tap that hits no point reports nothing.
				if (path.size() > 0 && listener != null) {
					StringBuilder password = new StringBuilder();
					for (int i : path) {
						password.append(i);
					}
					listener.onGestureFinish(password.toString());
				}
				break;
			}
			invalidate();
			// Returning true keeps the rest of the gesture's MOVE and UP events coming to this
			// view.
			return true;
		}

		/** 把画过的点标为错误，1 秒后清掉 */
		public void showWrong() {
			for (int i : path) {
				states[i] = Constants.POINT_STATE_WRONG;
			}
			invalidate();
			// The wrong path stays on screen for 1000 ms unless a new ACTION_DOWN removes this
			// callback first.
			postDelayed(clearRunnable, 1000);
		}

		private Runnable clearRunnable = new Runnable() {
			@Override
			public void run() {
				clear();
			}
		};

		public void clear() {
			path.clear();
			for (int i = 0; i < 9; i++) {
				states[i] = Constants.POINT_STATE_NORMAL;
			}
			invalidate();
		}
	}

	/** 手势盘上方的小九宫格，标出刚画过的点 */
	public static class LockIndicator extends View {

		private String path = "";
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public LockIndicator(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setPath(String path) {
			this.path = path;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Unlike the lock view, this grid is not centered and starts at the top-left corner.
			float cell = Math.min(getWidth(), getHeight()) / 3f;
			for (int i = 0; i < 9; i++) {
				// Each digit found in path lights its point, so "0124" lights points 0, 1, 2 and
				// 4; the order of the points is not shown.
				paint.setColor(path.indexOf((char) ('0' + i)) >= 0 ? COLOR_SELECTED : COLOR_NORMAL);
				canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, cell / 4, paint);
			}
		}
	}
}
