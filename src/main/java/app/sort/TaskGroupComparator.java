/*
 * Orders task groups by best day, then execution date, then identification, each compared with its
 * own compareTo; all three values must be non-null.
 */
package app.sort;

import com.dorrolin.ajourdemo.dto.TaskGroup;

import java.util.Comparator;

public class TaskGroupComparator implements Comparator<TaskGroup> {
  @Override
  public int compare(TaskGroup a, TaskGroup b) {
    int v;
    v = a.getBestDay().compareTo(b.getBestDay());
    if (v != 0) return v;

    v = a.getExecutionDate().compareTo(b.getExecutionDate());
    if (v != 0) return v;

    return a.getIdentification().compareTo(b.getIdentification());
  }
}
