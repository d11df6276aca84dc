package com.fendetra.element.dao;

import com.fendetra.element.util.ScreenDimens;

import java.util.Random;

/**
 * Builds sprites on or near a screen edge, reading ScreenDimens for the bounds.
 */
public class SpriteFactory {

	// 新create一个精灵
	public static Sprite createSprite(int edge, int directionX, int directionY, int layer, int size) {
		// Any edge other than 1 to 4 keeps this random x and a y of 0.
		float x = randomX();
		float y = 0;

		switch (edge) {
		case 1:
			x = randomX();
			// With height 1200 and size 50, the sprite starts at y = 1150.
			y = ScreenDimens.height - size;
			break;
		case 2:
			x = randomX();
			break;
		case 3:
			x = ScreenDimens.width - size;
			y = randomY();
			break;
		case 4:
			x = 0;
			y = randomY();
			break;
		}
		return new Sprite(x, y, directionX, directionY, layer);
	}

	// 获得随机x坐标
	public static float randomX() {
		float x = ScreenDimens.width * new Random().nextFloat();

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
		float y = ScreenDimens.height * new Random().nextFloat();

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
		return new Random().nextInt(n);
	}
}
