package com.rennedex.minecoloniesefbiped.common.combat;

import java.util.List;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * Per-job weapon category priorities for the main hand and the offhand.
 */
public record GuardJobConfig(
    List<WeaponCategory> mainhandPriority,
    List<WeaponCategory> offhandPriority
) {
}
