/*
 * A horizontal quantity picker made of a "+" button, a numeric EditText and a "-" button, each in
 * its own LinearLayout inside a main row. num holds the count and priceView shows num times
 * unitPrice. Clicks and typing both update num, keep it within 0..199, refresh the price and call
 * an optional OnNumChangeListener. control fixes the build order: size sentinels are set first,
 * then widgets are created, laid out and nested, and listeners are attached last.
 */
package com.fentavo.custom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class AddAndSubNewView extends LinearLayout {

	// A value of -1 means "not set"; setTextWidthHeight applies a size only when it is positive,
	// except that a negative minimum width becomes 80dp.
	int editTextMinimumWidth;
	int editTextMinimumHeight;
	int editTextHeight;
	int editTextMinHeight;
	int editTextLayoutWidth;
	int editTextLayoutHeight;

	Context context;
	LinearLayout mainLinearLayout;
	LinearLayout leftLinearLayout;
	LinearLayout centerLinearLayout;
	LinearLayout rightLinearLayout;

	public EditText editText;
	Button addButton;
	Button subButton;
	public int num;
	TextView priceView;
	// Stays 0 in the constructors without a price, so the total shows 0.
	int unitPrice;

	OnNumChangeListener onNumChangeListener;

	public AddAndSubNewView(Context context) {
		super(context);
		this.context = context;
		this.num = 0;
		// This TextView is never added to a layout, so totals written to it are not shown.
		this.priceView = new TextView(context);
		control();
	}

	public AddAndSubNewView(Context context, int num, TextView zonjiaTextView,
			int price) {
		super(context);
		this.context = context;
		this.num = num;
		this.priceView = zonjiaTextView;
		this.unitPrice = price;
		control();
	}

	public AddAndSubNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.num = 0;
		this.priceView = new TextView(context);
		control();
	}

	/**
	 * 初始化、布局组装、设置监听器
	 */
	private void control() {
		// initTextWithHeight must run before setViewsLayoutParm, which reads the sentinels through
		// setTextWidthHeight.
		initTextWithHeight();
		initialise();
		setViewsLayoutParm();
		insertView();
		// Listeners are attached after initialise calls setText, so the initial text does not fire
		// afterTextChanged.
		setViewListener();

		// setBackground needs API 16; the class suppresses the NewApi lint check.
		addButton.setBackground(null);
		subButton.setBackground(null);
	}

	/**
	 * 初始化编辑界面的最小宽度、编辑界面的高度和宽度
	 */
	private void initTextWithHeight() {
		editTextLayoutWidth = -1;
		editTextLayoutHeight = -1;
		editTextMinimumWidth = -1;
		editTextMinimumHeight = -1;
		editTextMinHeight = -1;
		editTextHeight = -1;
	}

	/**
	 * 初始化所有控件
	 */
	private void initialise() {
		mainLinearLayout = new LinearLayout(context);
		leftLinearLayout = new LinearLayout(context);
		centerLinearLayout = new LinearLayout(context);
		rightLinearLayout = new LinearLayout(context);

		addButton = new Button(context);
		subButton = new Button(context);
		editText = new EditText(context);

		addButton.setText("+");
		subButton.setText("-");

		addButton.setTag("+");
		subButton.setTag("-");

		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setText(String.valueOf(num));

		priceView.setText(String.valueOf(num * unitPrice));
	}

	/**
	 * 设置所有控件的布局参数
	 */
	private void setViewsLayoutParm() {
		// layoutParam 容纳按钮或文本的框
		LayoutParams layoutParam = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置按钮的大小
		LayoutParams buttonLayoutParam = new LayoutParams(65, 65);
		// The 65x65 values are raw pixels. This one params object is shared by both buttons and,
		// further down, by the left and right containers.
		addButton.setLayoutParams(buttonLayoutParam);
		subButton.setLayoutParams(buttonLayoutParam);

		editText.setLayoutParams(layoutParam);
		editText.setGravity(Gravity.CENTER); // 将内容进行居中摆放
		setTextWidthHeight();

		// layoutParam is a single object held by editText, centerLinearLayout and
		// mainLinearLayout. The later changes to gravity, weight and width therefore apply to all
		// three, ending at MATCH_PARENT width, weight 1 and CENTER gravity.
		layoutParam.gravity = Gravity.CENTER;
		centerLinearLayout.setLayoutParams(layoutParam);
		centerLinearLayout.setFocusable(true);
		centerLinearLayout.setFocusableInTouchMode(true); // 添加的目的是为了获取焦点

		layoutParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParam.weight = 1;
		leftLinearLayout.setLayoutParams(buttonLayoutParam);
		rightLinearLayout.setLayoutParams(buttonLayoutParam);

		layoutParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
		mainLinearLayout.setLayoutParams(layoutParam);
		mainLinearLayout.setOrientation(LinearLayout.HORIZONTAL); // 设置layout的子控件横向排列
	}

	/**
	 * 在这里设置编辑界面的最小宽度和高度、编辑界面的高度和宽度
	 * 如果界面的最小高度大于设置的高度，则高度等于最小高度，宽度同理。 如果没有设置最小宽度，则默认为80dp
	 */
	private void setTextWidthHeight() {
		// 设置编辑界面的最小宽度
		if (editTextMinimumWidth < 0) {
			// Default minimum width is 80dp. At density 2.0 that is 160 px, and the line below
			// sets 180 px.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					80, context.getResources().getDisplayMetrics()); // 将dp转为px
			editTextMinimumWidth = Math.round(px);
		}
		editText.setMinimumWidth(editTextMinimumWidth + 20);
		// 设置编辑界面的高度
		if (editTextHeight > 0) {
			// Raises the height to the minimum when the minimum is larger: height 40 with minimum
			// 60 gives 60.
			if (editTextMinHeight >= 0) {
				if (editTextMinHeight > editTextHeight) {
					editTextHeight = editTextMinHeight;
				}
			}
			editText.setHeight(editTextHeight);
		}
		// 设置编辑界面的高度
		if (editTextLayoutHeight > 0) {
			if (editTextMinimumHeight > 0) {
				if (editTextMinimumHeight > editTextLayoutHeight) {
					editTextLayoutHeight = editTextMinimumHeight;
				}
			}
			// The cast works because setViewsLayoutParm already gave editText LinearLayout params.
			LayoutParams textLayout = (LayoutParams) editText
					.getLayoutParams();
			textLayout.height = editTextLayoutHeight;
			editText.setLayoutParams(textLayout);
		}
		// 设置编辑界面的宽度
		if (editTextLayoutWidth > 0) {
			if (editTextMinimumWidth > 0) {
				if (editTextMinimumWidth > editTextLayoutWidth) {
					editTextLayoutWidth = editTextMinimumWidth;
				}
			}
			LayoutParams textLayout = (LayoutParams) editText
					.getLayoutParams();
			textLayout.width = editTextLayoutWidth;
			editText.setLayoutParams(textLayout);
		}
	}

	/**
	 * 组装布局
	 */
	private void insertView() {
		// Indices 0, 1 and 2 put "+" on the left, the text in the middle and "-" on the right.
		mainLinearLayout.addView(leftLinearLayout, 0);
		mainLinearLayout.addView(centerLinearLayout, 1);
		mainLinearLayout.addView(rightLinearLayout, 2);
		leftLinearLayout.addView(addButton);
		centerLinearLayout.addView(editText);
		rightLinearLayout.addView(subButton);
		addView(mainLinearLayout);
	}

	/** 设置数值 */
	public void setNum(int digit) {
		this.num = digit;
		// setText fires the text watcher, which parses the text again and calls the listener.
		editText.setText(String.valueOf(digit));
		priceView.setText(String.valueOf(unitPrice * digit));
	}

	public int getNum() {
		if (editText.getText().toString() != null) {
			// The watcher rewrites empty text to "0". Text that is not digits would make parseInt
			// throw NumberFormatException.
			return Integer.parseInt(editText.getText().toString());
		} else {
			return 0;
		}
	}

	/**
	 * 设置文本输入的最小宽度
	 * 
	 * @param px
	 *            int
	 */
	public void setEditTextMinimumWidth(int px) {
		if (px > 0) {
			editTextMinimumWidth = px;
			// Does not rerun setTextWidthHeight, so the extra 20 px added at construction is
			// replaced by exactly px.
			editText.setMinimumWidth(px);
		}
	}

	/**
	 * 设置文本输入的最小高度
	 * 
	 * @param px
	 *            int
	 */
	public void setEditTextMinimumHeight(int px) {
		if (px > 0) {
			editTextMinimumHeight = px;
			editText.setMinimumHeight(px);
		}
	}

	/**
	 * 设置文本输入的最小高度
	 * 
	 * @param px
	 *            int
	 */
	public void setEditTextMinHeight(int px) {
		if (px > 0) {
			editTextMinHeight = px;
			editText.setMinHeight(px);
		}
	}

	/**
	 * 按钮点击事件
	 */
	class OnButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String str = editText.getText().toString();
			// Empty text sets the count to 1 for either button, without calling the listener.
			if (str == null || str.equals("")) {
				num = 1;
				editText.setText("1");
				priceView.setText(String.valueOf(num * unitPrice));
			} else {
				// Steps from the num field, not the text. num 199 plus "+" gives 200, which is
				// rolled back with a toast; num 0 plus "-" gives -1, which is also rolled back.
				if (v.getTag().equals("+")) {
					num = num + 1;
					if (num < 0) {
						num = num - 1;
						Toast.makeText(context, "请输入一个大于0的数字",
								Toast.LENGTH_SHORT).show();
					} else if (num > 199) {
						num = num - 1;
						Toast
								.makeText(context, "请输入一个小于199的数字",
										Toast.LENGTH_SHORT).show();
					} else {
						// This setText also triggers afterTextChanged, which calls the listener as
						// well, so one click can notify it twice.
						editText.setText(String.valueOf(num));
						System.out.println("**********" + num + "********"
								+ unitPrice + "******" + num * unitPrice);
						// 更新总价
						priceView.setText(String.valueOf(num * unitPrice));
						if (onNumChangeListener != null) {
							onNumChangeListener.onNumChange(
									AddAndSubNewView.this, num);
						}
					}
				} else if (v.getTag().equals("-")) {
					num = num - 1;
					if (num < 0) {
						num = num + 1;
						Toast.makeText(context, "请输入一个大于0的数字",
								Toast.LENGTH_SHORT).show();
					} else if (num > 199) {
						num = num + 1;
						Toast.makeText(context, "请输入一个小于199的数字",
								Toast.LENGTH_SHORT).show();
					} else {
						editText.setText(String.valueOf(num));
						priceView.setText(String.valueOf(num * unitPrice));
						if (onNumChangeListener != null) {
							onNumChangeListener.onNumChange(
									AddAndSubNewView.this, num);
						}
					}
				}
			}

		}
	}

	// Receives this view and the new count.
	public interface OnNumChangeListener {
		void onNumChange(View v, int num);
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	class OnTextChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (str == null || str.equals("")) {
				// Writing "0" runs the watcher again; on that pass the else branch sets num to 0
				// and notifies a second time.
				num = 0;
				editText.setText(String.valueOf(num));
				priceView.setText("0");
				if (onNumChangeListener != null) {
					onNumChangeListener.onNumChange(AddAndSubNewView.this, num);
				}
			} else {
				// BigDecimal is capped at 200 before intValue, so long input such as "99999999999"
				// cannot overflow int. With num 12, typing "1234" caps to 200 and the text is
				// reset to "12" with a toast.
				int strNum = new BigDecimal(str).min(new BigDecimal(200)).intValue();
				if (strNum < 0) {
					Toast.makeText(context, "请输入一个大于0的数字",
							Toast.LENGTH_SHORT).show();
				} else if (strNum > 199) {
					editText.setText(String.valueOf(num));
					Toast.makeText(context, "请输入一个小于199的数字",
							Toast.LENGTH_SHORT).show();
				} else {
					// Puts the cursor at the end of the accepted text.
					editText.setSelection(editText.getText().toString()
							.length());
					num = strNum;
					if (onNumChangeListener != null) {
						onNumChangeListener.onNumChange(AddAndSubNewView.this,
								num);
					}
					priceView.setText(String.valueOf(num * unitPrice));
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	/**
	 * 添加View的监听器
	 */
	private void setViewListener() {
		// One listener class serves both buttons; they are told apart by the "+" and "-" tags set
		// in initialise.
		addButton.setOnClickListener(new OnButtonClickListener());
		subButton.setOnClickListener(new OnButtonClickListener());
		editText.addTextChangedListener(new OnTextChangeListener());
	}
}
