/*
 * Lists the four flash settings a camera caller can choose between.
 */
package unnamed;

public enum FlashMode
{
  ON,
  OFF,
  AUTO,
  TORCH
}
