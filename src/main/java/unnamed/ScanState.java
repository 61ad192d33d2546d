/*
 * Three scan states, PREVIEW, SUCCESS and DONE, with no data or behaviour.
 */
package unnamed;

enum ScanState {
	PREVIEW, 
	SUCCESS, 
	DONE
}
