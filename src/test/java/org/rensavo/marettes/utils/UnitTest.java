package org.rensavo.marettes.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnitTest {

    @Test
    void convertsBetweenEveryPairOfUnits() {
        // one mile, in each unit
        double[] mile = {1609344, 1609.344, 1.609344, 63360, 5280, 1, 63360 * 96};
        Unit[] units = Unit.values();
        for (int from = 0; from < units.length; from++) {
            for (int to = 0; to < units.length; to++) {
                assertEquals(mile[to], Unit.convert(mile[from], units[from], units[to]), mile[to] * 1e-9,
                        units[from] + " to " + units[to]);
            }
        }
    }

    @Test
    void pageSeriesKeepTheirSteps() {
        // IS A2 x n and A4 x n: one short side of A2 or A4 (about 420 or 210 mm) longer at each step
        assertSteps(420, PageSize.IS_A2_3, PageSize.IS_A2_4, PageSize.IS_A2_5);
        assertSteps(210, PageSize.IS_A4_3, PageSize.IS_A4_4, PageSize.IS_A4_5, PageSize.IS_A4_6,
                PageSize.IS_A4_7, PageSize.IS_A4_8, PageSize.IS_A4_9);
        // SAC D: half the previous height wide, the previous width less 4 high
        PageSize[] sac = {PageSize.SAC_D0, PageSize.SAC_D1, PageSize.SAC_D2, PageSize.SAC_D3,
                PageSize.SAC_D4, PageSize.SAC_D5, PageSize.SAC_D6};
        for (int i = 1; i < sac.length; i++) {
            assertEquals(sac[i - 1].getH() / 2, sac[i].getW(), 1, sac[i].name());
            assertEquals(sac[i - 1].getW() - 4, sac[i].getH(), sac[i].name());
        }
    }

    private static void assertSteps(double step, PageSize... series) {
        for (int i = 1; i < series.length; i++) {
            assertEquals(step, series[i].getH() - series[i - 1].getH(), 1, series[i].name());
        }
    }
}
