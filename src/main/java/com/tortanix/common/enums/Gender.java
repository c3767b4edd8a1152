/*
 * Three fixed gender values; UNKNOWN is declared first, so its ordinal is zero.
 */
package com.tortanix.common.enums;

public enum Gender {
	UNKNOWN, MALE, FEMALE;
}
