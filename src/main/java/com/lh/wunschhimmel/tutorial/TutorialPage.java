/*
 * Names the four tutorial pages; each page's ordinal chooses its layout and background.
 */
package com.lh.wunschhimmel.tutorial;

public enum TutorialPage {
	Page1,
	Page2,
	Page3,
	Page4
}
