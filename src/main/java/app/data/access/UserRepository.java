package app.data.access;

import com.dorrolin.ajourdemo.dto.User;

import java.util.List;
import java.util.UUID;

/**
 * findUsers takes company and customer property ids as nullable Integers.
 */
public interface UserRepository {
    User findUserById(UUID id);
    List<User> findUsers(Integer companyId, Integer customerPropertyId);
    String formatName(User user);
    String getNameById(UUID id);
}
