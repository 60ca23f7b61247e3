/*
 * Display states of an answer letter cell, applied by AnswerLetter.setState.
 */
package com.telmerel.guessword.scenes.play;

public enum AnswerStateEnum {
	HIDDEN,
	CLOSED,
	OPEN,
	CLOSED_HIGHLIGHTED,
	OPEN_HIGHLIGHTED;
}
