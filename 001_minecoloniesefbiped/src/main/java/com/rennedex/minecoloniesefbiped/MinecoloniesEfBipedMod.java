package com.rennedex.minecoloniesefbiped;

import com.rennedex.minecoloniesefbiped.common.combat.EpicFightEquipmentSync;
import com.rennedex.minecoloniesefbiped.common.combat.GuardJobConfigReloadListener;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("minecoloniesefbiped")
public final class MinecoloniesEfBipedMod
{
    public static final String MOD_ID = "minecoloniesefbiped";

    public MinecoloniesEfBipedMod()
    {
        MinecraftForge.EVENT_BUS.addListener(EpicFightEquipmentSync::onEntityJoin);
        MinecraftForge.EVENT_BUS.addListener(GuardJobConfigReloadListener::addReloadListener);
    }
}
