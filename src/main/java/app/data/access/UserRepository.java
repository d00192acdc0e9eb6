package app.data.access;

import com.dorrolin.ajourdemo.dto.User;

import java.util.List;
import java.util.UUID;

/**
 * findUsers takes section and page as nullable Integers.
 */
public interface UserRepository {
    User findUserById(UUID id);
    List<User> findUsers(Integer sectionNumber, Integer page);
    String formatName(User user);
    String getNameById(UUID id);
}
