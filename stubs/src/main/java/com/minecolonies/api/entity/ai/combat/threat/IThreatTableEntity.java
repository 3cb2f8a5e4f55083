// Stand-in for MineColonies' IThreatTableEntity.
package com.minecolonies.api.entity.ai.combat.threat;

public interface IThreatTableEntity {
}
