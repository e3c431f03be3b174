package com.lordaria;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ABO inheritance. Groups are coded as bloodFragment stores them: 0 O (I), 1 A (II), 2 B (III),
 * 3 AB (IV).
 */
public class blood_group {

    static final int O = 0, A = 1, B = 2, AB = 3;

    /**
     * Each group's pair of genes, a parent of group A or B taken as carrying one O gene.
     */
    private static final int[][] genes = {{O, O}, {A, O}, {B, O}, {A, B}};

    /**
     * Share of each group in the population, in percent.
     */
    private static final float[] population = {45f, 40f, 11f, 4f};

    private static final int[] names = {R.string.blood_o, R.string.blood_a, R.string.blood_b, R.string.blood_ab};

    /**
     * The child's possible groups as {group, percent} rows in group order: each of the four gene
     * pairs the parents can pass on counts 25 %. For example A and B give O, A, B and AB at 25 each.
     */
    static int[][] getGroupForChild(int mother, int father) {
        int[] shares = new int[4];
        for (int m : genes[mother])
            for (int f : genes[father])
                shares[(m == f || O == f) ? m : (O == m ? f : AB)] += 25;

        List<int[]> groups = new ArrayList<int[]>();
        // Groups with no share are left out; the four 25s always add up to 100.
        for (int i = O; i <= AB; ++i)
            if (0 < shares[i])
                groups.add(new int[]{i, shares[i]});
        return groups.toArray(new int[0][]);
    }

    /**
     * The most probable group with its share, or the groups sharing the top share, for example
     * "O (I) ~50% / A (II) ~50%".
     */
    static String getMostProbable(Context context, int[][] groups) {
        int max = 0;
        for (int[] group : groups)
            max = Math.max(max, group[1]);

        String result = "";
        for (int[] group : groups) {
            if (max == group[1])
                result += (result.isEmpty() ? "" : " / ") + context.getString(names[group[0]]) + " ~" + max + "%";
        }
        return result;
    }

    /**
     * {the father's group, its share of the population in percent}; while his group is unknown
     * {-1, 100}, so haplogroup's credibility check goes by the groups' rates alone (null there
     * would mark every result without his group as unusual for the region).
     */
    static float[] getBloodGeneralInfo() {
        if (-1 == bloodFragment.fatherBloodGroup) return new float[]{-1f, 100f};
        // The stored code indexes population, so it must be 0 to 3 here.
        return new float[]{bloodFragment.fatherBloodGroup, population[bloodFragment.fatherBloodGroup]};
    }

    static String getGroupName(Context context, int group) {
        return context.getString(names[group]);
    }
}
