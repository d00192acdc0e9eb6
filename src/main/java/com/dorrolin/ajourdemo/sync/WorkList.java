/*
 * Ordered list of steps that performSync runs from first to last.
 */
package com.dorrolin.ajourdemo.sync;

import java.util.ArrayList;

public class WorkList extends ArrayList<Work>{
}
