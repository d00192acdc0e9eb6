/*
 * Identified DAO for blueprints keyed by UUID, adding no members.
 */
package app.data.dao;

import com.dorrolin.ajourdemo.dto.Blueprint;

import java.util.UUID;

public interface BlueprintDao2 extends IdentifiedDao<Blueprint, UUID> {

}
