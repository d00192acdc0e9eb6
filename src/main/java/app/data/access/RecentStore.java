package app.data.access;

import java.util.List;
import java.util.UUID;

/**
 * Recent descriptions come back as plain strings, and each is saved with a project level id.
 */
public interface RecentStore extends StoreBase {
    List<String> listRecent();

    void saveRecent(String description, UUID projectLevelId);
}
