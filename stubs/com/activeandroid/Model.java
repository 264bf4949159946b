// Stand-in for ActiveAndroid's Model base class (not served by a registry).
package com.activeandroid;

public abstract class Model {
}
