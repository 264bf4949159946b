// Stand-in for the image loader's load status type com.a.b.b_2; empty.
package com.a.b;

public class b_2 {
}
