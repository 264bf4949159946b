/*
 * One dial label, holding its angle in degrees and the x and y that TorchSpeed derives from it.
 */
package com.raltanor.light.notification.view;

final class TorchPoint
{
  public float angle;
  public String label;
  public boolean selected;
  public float x;
  public float y;
  final TorchSpeed owner;
  
  TorchPoint(TorchSpeed speed)
  {
    this.owner = speed;
    this.selected = false;
  }
}
