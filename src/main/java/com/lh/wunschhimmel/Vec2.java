/*
 * Immutable 2D point or vector of doubles; each static helper returns a new instance. E.g.
 * distance((0,0),(3,4)) is 5 and midpoint((0,0),(2,4)) is (1,2).
 */
package com.lh.wunschhimmel;

public final class Vec2
{
  final double x;
  final double y;

  Vec2(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  static Vec2 scale(Vec2 v, double fac)
  {
    return new Vec2(v.x * fac, v.y * fac);
  }

  static Vec2 midpoint(Vec2 v1, Vec2 v2)
  {
    return new Vec2((v1.x + v2.x) / 2, (v1.y + v2.y) / 2);
  }

  static double distance(Vec2 v1, Vec2 v2)
  {
    return Math.sqrt(Math.pow(v1.x - v2.x, 2) + Math.pow(v1.y - v2.y, 2));
  }

  static Vec2 add(Vec2 v1, Vec2 v2)
  {
    return new Vec2(v1.x + v2.x, v1.y + v2.y);
  }
}
