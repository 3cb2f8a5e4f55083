/*
 * Covers loading per-job weapon priorities from datapacks into GuardJobConfigRegistry. datapack
 * writes one JSON file under data/<namespace>/epicfight_mobpatch/ and returns the pack root, which
 * Host.reload takes in its list; GuardCombatTest reuses this helper. The test catches the reload
 * listener's WARN lines through a temporary Log4j appender. The expectations show which entries
 * replace a job, which are dropped with a warning, and that reloading with no packs restores the
 * built-in configs.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennedex.minecoloniesefbiped.TestHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;

class GuardJobConfigTest {
    static final ResourceLocation KNIGHT = ResourceLocation.fromNamespaceAndPath("minecolonies", "knight");
    static final ResourceLocation RANGER = ResourceLocation.fromNamespaceAndPath("minecolonies", "ranger");

    /** Writes data/<namespace>/epicfight_mobpatch/<name>.json into a datapack folder. */
    static Path datapack(Path root, String namespace, String name, String json) throws IOException {
        Path file = root.resolve("data/" + namespace + "/epicfight_mobpatch/" + name + ".json");
        // Files.writeString does not create missing folders, so the parent path is created first.
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        // The root is returned rather than the file, so callers can pass it straight into a reload
        // list.
        return root;
    }

    @Test
    void datapackReplacesNamedJobsSkipsBadEntriesAndDefaultsComeBack(@TempDir Path root) throws IOException {
        Host host = TestHost.host();
        // The ranger's config is captured before the reload so the test can later check that the
        // very same object survives.
        GuardJobConfig rangerDefault = GuardJobConfigRegistry.get(RANGER);
        // For the knight, " Longsword " still maps to LONGSWORD, so spaces and case are ignored.
        // "EMPTY" is dropped silently, while "bogus" is dropped with a warning, leaving
        // [LONGSWORD, SWORD], and an off hand of just "empty" gives an empty list. "Bad Job!" is
        // rejected with a warning, while "mymod:sentinel" is accepted outside the minecolonies
        // namespace.
        datapack(root, "minecolonies", "citizen", """
            {"minecoloniesefbiped": {"guard_jobs": {
              "minecolonies:knight": {"mainhand_priority": [" Longsword ", "EMPTY", "bogus", "sword"], "offhand_priority": ["empty"]},
              "Bad Job!": {"mainhand_priority": ["axe"]},
              "mymod:sentinel": {"mainhand_priority": ["axe"]}
            }}}""");
        // This second file also names the ranger, yet the ranger is expected to keep its default
        // object, so only the citizen file's entries take effect here.
        datapack(root, "minecolonies", "knights", """
            {"minecoloniesefbiped": {"guard_jobs": {"minecolonies:ranger": {"mainhand_priority": ["axe"]}}}}""");
        List<String> warnings = new ArrayList<>();
        Logger logger = (Logger) LogManager.getLogger(GuardJobConfigReloadListener.class);
        // Keeps the formatted text of WARN events only, in arrival order. The appender is removed
        // in finally so later tests log as before.
        AbstractAppender appender = new AbstractAppender("warnings", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                if (event.getLevel() == Level.WARN) {
                    warnings.add(event.getMessage().getFormattedMessage());
                }
            }
        };
        appender.start();
        logger.addAppender(appender);
        try {
            host.reload(List.of(root));
        } finally {
            logger.removeAppender(appender);
        }
        // Exactly two warnings are expected, the bad category before the bad job id. The collected
        // list is passed as the failure message.
        assertEquals(2, warnings.size());
        assertTrue(warnings.get(0).contains("category bogus") && warnings.get(1).contains("job id Bad Job!"), warnings.toString());
        try {
            assertEquals(new GuardJobConfig(List.of(WeaponCategories.LONGSWORD, WeaponCategories.SWORD), List.of()), GuardJobConfigRegistry.get(KNIGHT));
            assertEquals(List.of(WeaponCategories.AXE), GuardJobConfigRegistry.get(ResourceLocation.fromNamespaceAndPath("mymod", "sentinel")).mainhandPriority());
            assertSame(rangerDefault, GuardJobConfigRegistry.get(RANGER));
            // combattraining is absent from the pack and keeps its default, which starts with
            // GREATSWORD; farmer has no guard config at all, so the lookup gives null.
            assertEquals(WeaponCategories.GREATSWORD, GuardJobConfigRegistry.get(ResourceLocation.fromNamespaceAndPath("minecolonies", "combattraining")).mainhandPriority().get(0));
            assertNull(GuardJobConfigRegistry.get(ResourceLocation.fromNamespaceAndPath("minecolonies", "farmer")));
        } finally {
            host.reload(List.of());
        }
        // After the empty reload the knight's list starts with GREATSWORD again, so the datapack
        // entry is not kept.
        assertEquals(WeaponCategories.GREATSWORD, GuardJobConfigRegistry.get(KNIGHT).mainhandPriority().get(0));
    }
}
