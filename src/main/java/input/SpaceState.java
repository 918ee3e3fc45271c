/*
 * Lists the space states; InputManager assigns NONE and PHANTOM and checks for PHANTOM.
 */
package input;

public enum SpaceState {
	NONE, DOUBLE,SWAP_PUNCTUATION, WEAK, PHANTOM
}
