/*
 * Marker type shared by given and guessed letters, declaring no methods.
 */
package com.telmerel.guessword.scenes.play;

public interface ILetter {

}
