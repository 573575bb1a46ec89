/*
 * Keeps one shared instance whose createBitmap picks a fresh random code, stores it in the code
 * field and draws it with noise onto a new 140×56 bitmap. getCode reads that stored value, so
 * input should be checked against getCode only after the bitmap on screen was created, and each
 * new bitmap replaces the previous code.
 */
package com.fentavo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码（单例）：createBitmap() 生成新的随机码并画成图片，getCode() 返回最近一次图片上的码。
 */
public class Code {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 140;
	private static final int HEIGHT = 56;
	private static final int FONT_SIZE = 36;
	private static final int LINE_COUNT = 4;

	private static Code instance;

	private final Random random = new Random();
	/**
	 * Empty until the first createBitmap call.
	 */
	private String code = "";

	private Code() {
	}

	public static synchronized Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(240, 240, 240));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);

		// 每个字符随机颜色、上下偏移和倾斜
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			// With step 28, x is 14 + i*28 plus 0..13, so character 0 lands at 14..27 and
			// character 3 at 98..111.
			int x = step / 2 + i * step + random.nextInt(step / 2);
			// Baseline is 28 + 12 + (0..13) − 7, so it falls between 33 and 46 px.
			int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 4) - HEIGHT / 8;
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}

		// 干扰线
		paint.setTextSkewX(0);
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel is 0..159, which keeps text and lines darker than the 240 grey background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
