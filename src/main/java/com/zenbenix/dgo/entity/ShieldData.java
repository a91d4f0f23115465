/*
 * Serializable holder of two int values, HSI and ISH, each with its own getter and setter.
 */
package com.zenbenix.dgo.entity;

import java.io.Serializable;

public class ShieldData implements Serializable {

	int HSI;
	int ISH;

	public int getISH() {
		return ISH;
	}

	public void setISH(int isShield) {
		this.ISH = isShield;
	}

	public int getHSI() {
		return HSI;
	}

	public void setHSI(int hasShield) {
		this.HSI = hasShield;
	}

}
