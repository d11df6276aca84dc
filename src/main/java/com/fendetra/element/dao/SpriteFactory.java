package com.fendetra.element.dao;

import com.fendetra.element.util.ScreenDimens;

import java.util.Random;

/**
 * Builds sprites on or near a screen edge, reading ScreenDimens for the bounds.
 */
public class SpriteFactory {

	// 新create一个精灵
	public static Sprite createSprite(int pos, int variant, int livetime, int layer, int field) {
		float x = 0;
		float y = 0;
		// Any pos other than 1 to 4 keeps this random x and a y of 0.
		x = randomX();

		switch (pos) {
		case 1:
			x = randomX();
			// With height 1200 and field 50, the sprite starts at y = 1150.
			y = ScreenDimens.height - field;
			break;
		case 2:
			x = randomX();
			break;
		case 3:
			x = ScreenDimens.width - field;
			y = randomY();
			break;
		case 4:
			x = 0;
			y = randomY();
			break;
		}
		return new Sprite(x, y, variant, livetime, layer);
	}

	// 获得随机x坐标
	public static float randomX() {
		Random rand = new Random();
		float frand = rand.nextFloat();
		float x = ScreenDimens.width * frand;

		// Clamps x into the middle two thirds; with width 600 that is 100 to 500.
		if (x < ScreenDimens.width / 6) {
			x = ScreenDimens.width / 6;
		}
		if (x > ScreenDimens.width * 5 / 6) {
			x = ScreenDimens.width * 5 / 6;
		}
		return x;
	}

	// 获得随机y坐标
	public static float randomY() {
		Random rand = new Random();
		float frand = rand.nextFloat();
		float y = ScreenDimens.height * frand;

		if (y < ScreenDimens.height / 6) {
			y = ScreenDimens.height / 6;
		}
		if (y > ScreenDimens.height * 5 / 6) {
			y = ScreenDimens.height * 5 / 6;
		}
		return y;
	}

	// 获得随机数
	public static int randomInt(int n) {
		// n must be positive or nextInt throws; the result lies in 0 to n-1.
		Random rand = new Random();
		int intrand = rand.nextInt(n);

		return intrand;
	}
}
