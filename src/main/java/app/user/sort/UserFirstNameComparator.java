/*
 * Orders users by first name using String.compareTo, which is case-sensitive.
 */
package app.user.sort;

import com.dorrolin.ajourdemo.dto.User;

import java.util.Comparator;

public class UserFirstNameComparator implements Comparator<User> {

  @Override
  public int compare(User u1, User u2) {
    return u1.getFirstName().compareTo(u2.getFirstName());
  }
}
