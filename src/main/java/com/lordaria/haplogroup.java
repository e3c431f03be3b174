/*
 * Ranks paternal group codes for one person from the father's hair, eye, height and skin values
 * held by other fragments and from the default locale. It also supplies labels, colors, mutation
 * counts and image crops for those codes. getHaplogroup sorts the phenotype into one of the type_
 * constants and stores it in the static type field. It then sets the static credibility flag
 * through verifyResult before calling getProbableGroups, which reads that flag. Both steps start
 * from getAllHaplogroupsByLocale, which asks one rate method per code for a percentage keyed on
 * the locale's country and language. Codes are floats whose order carries meaning, because many
 * methods test ranges between codes rather than exact values.
 */
package com.lordaria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, so the class is used only through its static methods. The only mutable
 * state is the type and credibility fields, and each getHaplogroup call overwrites both.
 */
public class haplogroup {
    /**
     * Phenotype class found by the last getHaplogroup call, and -1 until the first call.
     * getMostProbableGroup's switches have no case for -1, so a -1 type takes each branch's value
     * after the switch, and the American branch gives A3.
     */
    static int type= -1;
    static final char chPoint= 8226;
    /**
     * Group codes are compared both by exact float equality and by range. A subgroup lies at or
     * just above its parent and below the next parent. For example, E3a at 4.0 and E3b at 4.1 sit
     * between E at 3.0 and G at 5.0, so haplogroupE <= g && haplogroupG > g covers the whole E
     * family. A new code must stay distinct and inside its family's range, or the range tests in
     * getMutationsQuantity, getBitmapByGroup, getProbableGroups and the label and color methods
     * will file it under the wrong family.
     */
    static final float haplogroupA= 0.0f;
    static final float haplogroupA1a= 0.1f;
    static final float haplogroupA2= 0.2f;
    static final float haplogroupA3= 0.3f;
    static final float haplogroupB= 1.0f;
    static final float haplogroupB1= 1.1f;
    static final float haplogroupB2= 1.2f;
    static final float haplogroupC= 2.0f;
    static final float haplogroupC3b= 2.1f;
    static final float haplogroupE= 3.0f;
    static final float haplogroupE1a= 3.1f;
    static final float haplogroupE3= 3.2f;
    static final float haplogroupE3a= 4.0f;
    static final float haplogroupE3b= 4.1f;
    static final float haplogroupG= 5.0f;
    static final float haplogroupH= 7.0f;
    static final float haplogroupI= 9.0f;
    static final float haplogroupI1a= 9.1f;
    static final float haplogroupI1c= 9.2f;
    static final float haplogroupI2= 10.1f;
    static final float haplogroupJ= 12.0f;
    static final float haplogroupJ1= 12.1f;
    /**
     * J2 at 13.2 stays below K (14.0), so the J range tests that run from J up to K include it.
     */
    static final float haplogroupJ2= 13.2f;
    static final float haplogroupK= 14.0f;
    static final float haplogroupN= 16.0f;
    static final float haplogroupN3= 16.1f;
    static final float haplogroupO= 18.0f;
    static final float haplogroupQ= 20.0f;
    static final float haplogroupQ3= 20.1f;
    static final float haplogroupR= 22.0f;
    static final float haplogroupR1a= 22.1f;
    static final float haplogroupR1b= 22.2f;
    /**
     * R2 at 23.1 stays below T (24.0), so the R range tests that run from R up to T include it,
     * while R1a and R1b are caught earlier by exact tests where a method needs them apart.
     */
    static final float haplogroupR2= 23.1f;

    /**
     * T is the highest code and lies outside the R range, which stops below 24. getBitmapByGroup
     * and getHaploColor therefore test it by equality, and every code above it falls through to
     * their null, -1 or ??? results.
     */
    static final float haplogroupT= 24.0f;
    /**
     * Type values are compared by order as well as by equality. type_european >= type means
     * scandinavian or european, type_south_european > type means the same two, and type_levant <
     * type means turkish, north african or african. Reordering these constants silently changes
     * the mismatch rules in getProbableGroups and the African branch test in getMostProbableGroup.
     */
    static final int type_scandinavian= 0;
    static final int type_european= 1;
    static final int type_south_european= 2;
    static final int type_levant= 3;
    static final int type_turkish= 4;
    static final int type_north_african= 5;
    static final int type_african= 6;

    /**
     * Phase values for getBitmapByGroup. iteration_full returns the ImageView's own bitmap, and
     * the other two choose a first or second crop rectangle for the group's family.
     */
    final static int iteration_full=0;
    final static int iteration_first=1;
    final static int iteration_second=2;
    /**
     * Written by getHaplogroup from verifyResult and read by getProbableGroups to decide whether
     * the most probable group is forced into the result. It is true until the first call.
     */
    private static boolean credibility=true;

    /**
     * Returns {group code, percent} pairs, or null when no probable group was found. In practice
     * getProbableGroups always returns at least one entry because of its final J1 fallback. The
     * call also sets the static type and credibility fields and may show a snackbar, so it must
     * run where haploFragment.mainView is available.
     */
    static List<float[]> getHaplogroup(Context context) {
        // Stays null unless getProbableGroups hands back at least one entry.
        List<float[]> list_haplogroups=null;
        // The stored fathersHair is used when it is above -1. Otherwise the value is the most
        // probable color from hairFragment plus a tenth of portraitFragment.melanin_hair, so a
        // color of 2 with melanin 3 gives 2.3. The branches below compare this value against
        // thresholds such as 1.0, 1.3, 2.0, 2.2 and 2.3.
        float fatherhair = (-1.0f < hairFragment.fathersHair ? hairFragment.fathersHair : hairFragment.getMostProbableColor(true) + portraitFragment.melanin_hair / 10.0f);
        // The eye value is built the same way from eyesFragment.fathersEyes or its most probable
        // color plus a tenth of portraitFragment.melanin_eyes, and is later compared against
        // thresholds between 2.0 and 3.3.
        float eyes = (-1.0f < eyesFragment.fathersEyes ? eyesFragment.fathersEyes : eyesFragment.getMostProbableColor(true) + portraitFragment.melanin_eyes / 10.0f);
        // Height only breaks ties at 175 in the branches below. The son's height is used whenever
        // the father's value is not above -1.
        float height = (-1.0f < heightFragment.height_fathers ? heightFragment.height_fathers : heightFragment.height_son);
        // Skin is fathersSkin when that is above -1. Otherwise it is 1.0 when
        // skinFragment.skinContext is null, and element 0 of getMostProbableColor(false) when it
        // is not.
        float skin = (-1.0f < skinFragment.fathersSkin ? skinFragment.fathersSkin : (null == skinFragment.skinContext ? 1.0f : skinFragment.getMostProbableColor(false)[0]));

        // A skin value still at -1 or below is replaced by element 0 of
        // getMostProbableColor(true), so the branch tests below get a usable value.
        if (-1.0f >= skin) {
            skin= skinFragment.getMostProbableColor(true)[0];
        }

        // Light branch: skin below 1.0, or skin below 1.3 with eyes at most 2.4 and hair at most
        // 1.3. For skin 1.1, eyes 2.0 and hair 1.2 this branch is taken. Hair 1.2 is not below 1.0
        // but is below 2.0, so the type becomes european.
        if (1.0f > skin || (1.3f > skin && 2.4f >= eyes && 1.3f >= fatherhair)) {
            if (1.0f > fatherhair)
                type = type_scandinavian;
            else if (2.0f > fatherhair)
                type = type_european;
            else if (2.2f > fatherhair) {
                // Hair from 2.0 to under 2.2: eyes below 2.0 give scandinavian, eyes below 3.2
                // depend on height, and higher eyes give south european. For example, eyes 2.5
                // with a height of 180 give european, and the same eyes with a height of 170 give
                // south european.
                if (2.0f > eyes)
                    type = type_scandinavian;
                else if (3.2f > eyes)
                    type = (175.0f < height) ? type_european : type_south_european;
                else
                    type = type_south_european;
            } else {
                // Hair at 2.2 or above in the light branch: eyes below 3.0 split on height above
                // 175, and any higher eye value gives south european.
                if (3.0f > eyes)
                    type = (175.0f < height) ? type_european : type_south_european;
                else
                    type = type_south_european;
            }

        } else if (2.0f > skin) {
            // Medium branch: skin from 1.0 up to under 2.0 that missed the light test. Here hair
            // below 1.3 is split on skin alone, with skin below 1.2 giving european and skin from
            // 1.2 giving south european.
            if (1.3f > fatherhair) {
                type = (1.2f > skin) ? type_european : type_south_european;
            } else if (2.2f > fatherhair) {
                // Hair from 1.3 to under 2.2: eyes below 3.0 give european, and eyes below 3.3
                // split on height (above 175 south european, otherwise levant). Any higher eye
                // value gives levant.
                if (3.0f > eyes)
                    type = type_european;
                else if (3.3f > eyes)
                    type = (175.0f < height) ? type_south_european : type_levant;
                else
                    type = type_levant;
            } else {
                // Hair at 2.2 or above in the medium branch: only hair below 2.3 together with
                // eyes below 3.0 gives south european, so hair 2.25 with eyes 2.8 is south
                // european and hair 2.4 is levant whatever the eyes.
                if (3.0f > eyes && 2.3f > fatherhair)
                    type = type_south_european;
                else
                    type = type_levant;
            }
        } else {

            // Dark branch, skin 2.0 or more. Skin at 2.3 or more is african whatever the hair and
            // eyes. Below that, hair under 2.0 gives turkish when skin is at least 2.2 and levant
            // otherwise, so skin 2.25 with hair 1.5 gives turkish.
            if (2.3f <= skin)
                type = type_african;
            else
            if (2.0f > fatherhair)
                type = (2.2f <= skin) ? type_turkish : type_levant;
            else if (2.3f > fatherhair) {

                // Hair from 2.0 to under 2.3 with skin from 2.0 to under 2.3: eyes below 3.2 give
                // levant, and eyes below 3.3 split on height (above 175 levant, otherwise
                // turkish). Higher eye values give north african.
                if (3.2f > eyes)
                    type = type_levant;
                else if (3.3f > eyes)
                    type = (175.0f < height) ? type_levant : type_turkish;
                else
                    type = type_north_african;
            } else {
                // The 2.3f > fatherhair test can never be true here, because this branch is
                // reached only when fatherhair is 2.3 or more. This arm therefore always yields
                // type_north_african.
                if (3.0f > eyes && 2.3f > fatherhair)
                    type = type_turkish;
                else
                    type = type_north_african;
            }
        }

        // Every rate lookup and the most probable group are keyed on this one locale, so changing
        // the device's language or region changes the whole result even for the same phenotype.
        final Locale locale = Locale.getDefault();

        // The ordered full list is used only to judge credibility. orderedHaplogroups empties the
        // list it is given, and getAllHaplogroupsByLocale builds a fresh list on every call, so
        // nothing else sees the emptied list.
        credibility = verifyResult(locale, type, orderedHaplogroups(getAllHaplogroupsByLocale(locale)));

        // When the pick is not credible, a snackbar is shown in the upperLayout view of
        // haploFragment.mainView. A null mainView would throw a NullPointerException here before
        // any list is returned.
        if (!credibility) {
            QuiVentur.initializeOfSnackbar(context, haploFragment.mainView.findViewById(R.id.upperLayout), context.getString(R.string.not_standard_haplotype), context.getString(android.R.string.ok), null);
        }

        // credibility must already be set above, because getProbableGroups reads it to decide
        // whether the most probable group is forced to the front.
        final List<float[]> list_probable_haplogroups = getProbableGroups(type, locale);

        // The probable groups are re-sorted by rate. Any one forced to the front there
        // therefore keeps first place only if its rate is the highest.
        if (null != list_probable_haplogroups && 0 < list_probable_haplogroups.size())
            list_haplogroups= orderedHaplogroups(list_probable_haplogroups);

        // The entries are freshly copied arrays in descending rate order.
        return list_haplogroups;
    }

    /**
     * Selection sort into descending rate order that consumes its argument. Each pass copies the
     * current maximum into the new list and removes it from the input. Ties keep input order
     * because getIndexMax keeps the first of equal rates. For {J1 25}, {R1b 60}, {I1a 25} the
     * result is R1b, J1, I1a, and the input list ends empty.
     */
    private static List<float[]> orderedHaplogroups(List<float[]> unprocessed_list) {
        List<float[]> processed_list_haplogroups= new ArrayList<>();

        while (null != unprocessed_list && 0 < unprocessed_list.size()) {
            int index_max= getIndexMax(unprocessed_list);

            // getIndexMax returns -1 once all remaining entries have a rate of 0 or less. Without
            // this break the loop would never end. Such entries stay in the input and are left out
            // of the result.
            if (-1 == index_max)
                break;

            // The pair is copied, so later edits to the returned arrays, such as the code swaps in
            // getProbableGroups, never reach the caller's arrays.
            processed_list_haplogroups.add(new float[] {unprocessed_list.get(index_max)[0], unprocessed_list.get(index_max)[1]});
            unprocessed_list.remove(index_max);
        }

        return processed_list_haplogroups;
    }

    /**
     * Builds the short result for one type and locale, and needs credibility to be set before the
     * call. It starts from a fresh locale list and lifts the most probable group's rate. It takes
     * up to three entries above 10 percent in descending order, then replaces or drops secondary
     * entries that clash with the type. Finally it appends J1 when too few entries remain.
     */
    private static List<float[]> getProbableGroups(final int type, final Locale locale) {

        // This list is built anew, separate from the one verifyResult checked. The rate raise
        // below therefore never affects the credibility decision.
        List<float[]> list_all_haplogroups = getAllHaplogroupsByLocale(locale);
        List<float[]> list_toreturn_haplogroups = new ArrayList<>();

        // The group picked for the type and locale may have no positive rate in this locale.
        // getIndexOfGroup then returns -1, and the else arm below handles it.
        float most_probable_haplogroup = getMostProbableGroup(type, locale);
        int  index_most_probable = getIndexOfGroup(list_all_haplogroups, most_probable_haplogroup);

        if (-1 != index_most_probable) {
            // Raises the most probable group's rate to at least 22, the value of haplogroupR, used
            // here as a percent floor. For el_GR with type south european, R1b at 16.2 becomes
            // 22.0, while a rate of 60 stays 60. Because 22 is above 10, the group always passes
            // the 10 percent test below if it ranks in the top three.
            list_all_haplogroups.get(index_most_probable)[1]= Math.max(list_all_haplogroups.get(index_most_probable)[1], haplogroup.haplogroupR);

            // When the result is not credible, the most probable group is placed first whatever
            // its rate. It is then removed below so the draining loop cannot add it a second
            // time.
            if (!credibility)
                list_toreturn_haplogroups.add(new float[] { list_all_haplogroups.get(index_most_probable)[0], list_all_haplogroups.get(index_most_probable)[1]});
        } else {
            // A most probable group with no rate in this locale is added only when the pick is not
            // credible, and then at a fixed 37 percent. When credible, it is not added here.
            if (!credibility)
                list_toreturn_haplogroups.add(new float[] { most_probable_haplogroup, 37.0f});
        }

        // List.remove(Object) matches with equals, which for arrays is identity, so exactly the
        // array at index_most_probable is removed and no other entry with the same values.
        if (-1  != index_most_probable && !credibility)
            list_all_haplogroups.remove(list_all_haplogroups.get(index_most_probable));

        // The groups the draining loop does not take are kept here as replacements for the check
        // below.
        List<float[]> list_rest_haplogroups = new ArrayList<>();
        // Drains the list from highest to lowest rate. Every entry ends up either in the result or
        // in list_rest_haplogroups, so the rest list is also in descending rate order.
        while (0 < list_all_haplogroups.size()) {
            int index_max= getIndexMax(list_all_haplogroups);

            // getAllHaplogroupsByLocale adds only entries with a rate above zero, and the raise
            // above only increases a value. So while the list is non-empty, getIndexMax finds a
            // valid index. If a zero or negative rate ever reached this list, index_max would be
            // -1 and this continue would repeat forever.
            if (!(0 <= index_max && index_max < list_all_haplogroups.size()))
                continue;

            // Only groups above 10 percent are taken, and at most three entries in total, counting
            // the one that may have been added above. The list is drained in descending
            // order, so the three highest qualifying groups are the ones kept.
            if (10.0f < list_all_haplogroups.get(index_max)[1] && 3 > list_toreturn_haplogroups.size())
                list_toreturn_haplogroups.add(new float[] {list_all_haplogroups.get(index_max)[0], list_all_haplogroups.get(index_max)[1]});
            else
                list_rest_haplogroups.add(list_all_haplogroups.get(index_max));

            // Removing the handled entry is what moves the loop forward and shrinks the list
            // toward the exit condition.
            list_all_haplogroups.remove(index_max);
        }

        // secondary groups that do not fit the phenotype type are replaced by a fitting one or dropped
        for (int i=1; i < list_toreturn_haplogroups.size(); ++i) {
            // True when entry i is I1a or N3 and the type is south european or later. Scandinavian
            // and european types accept those two codes. For example, type levant with N3 at
            // position 1 is a mismatch, and type european with N3 is not.
            final boolean northern_group_mismatch = !((haplogroup.haplogroupI1a != list_toreturn_haplogroups.get(i)[0] && haplogroup.haplogroupN3 != list_toreturn_haplogroups.get(i)[0]) || type_south_european > type);
            // True when an african type meets a code from G upward, or when a scandinavian or
            // european type meets a code below G, the A to E families. The types south european
            // through north african can never produce a family mismatch.
            final boolean family_mismatch = (haplogroup.haplogroupG <= list_toreturn_haplogroups.get(i)[0] && type == type_african) || (haplogroup.haplogroupG > list_toreturn_haplogroups.get(i)[0] && type_european >= type);

            // Entry 0 is never tested because i starts at 1, so the top entry always survives this
            // pass unchanged.
            if (northern_group_mismatch || family_mismatch) {
                boolean is_replaced= false;

                // Replacement is tried only while the result holds three or fewer entries. The
                // replacement takes only the group code; the original rate in [1] is kept. A group
                // used as a replacement leaves the rest list, so it is not used twice.
                if (3 >= list_toreturn_haplogroups.size())
                    for (int j=0; j < list_rest_haplogroups.size(); ++j)
                        if (northern_group_mismatch) {
                            // For a northern mismatch, the first rest group that is neither the
                            // most probable group nor I1a or N3 is taken. Since the rest list is
                            // in descending rate order, that is the highest-rated such group.
                            if (most_probable_haplogroup != list_rest_haplogroups.get(j)[0] && (haplogroup.haplogroupI1a != list_rest_haplogroups.get(j)[0] && haplogroup.haplogroupN3 != list_rest_haplogroups.get(j)[0])) {
                                list_toreturn_haplogroups.get(i)[0] = list_rest_haplogroups.remove(j)[0];
                                is_replaced = true;
                                break;
                            }
                        } else {
                            if (most_probable_haplogroup != list_rest_haplogroups.get(j)[0] && (haplogroup.haplogroupG > list_rest_haplogroups.get(j)[0] && type == type_african || type_european >= type && (haplogroup.haplogroupI <= list_rest_haplogroups.get(j)[0] && haplogroup.haplogroupJ > list_rest_haplogroups.get(j)[0] || haplogroup.haplogroupN <= list_rest_haplogroups.get(j)[0] && haplogroup.haplogroupO > list_rest_haplogroups.get(j)[0] || haplogroup.haplogroupR <= list_rest_haplogroups.get(j)[0] && haplogroup.haplogroupT > list_rest_haplogroups.get(j)[0]))) {
                                list_toreturn_haplogroups.get(i)[0] = list_rest_haplogroups.remove(j)[0];
                                is_replaced = true;
                                break;
                            }
                        }

                // A replaced entry keeps its position, so the loop goes straight on to the next
                // index without removing anything.
                if (is_replaced)
                    continue;

                // An entry with no suitable replacement is dropped. The i-- makes the next pass
                // look at the entry that slid into this index.
                list_toreturn_haplogroups.remove(i--);
            }
        }

        // When at most one entry is left and it is not J1, or nothing is left, J1 is appended at
        // 11 percent, so the result is never empty. For example, a lone R1b at 60 becomes R1b 60
        // followed by J1 11, and the caller's sort keeps that order.
        if (1 >= list_toreturn_haplogroups.size() && (0 >= list_toreturn_haplogroups.size() || haplogroup.haplogroupJ1 != list_toreturn_haplogroups.get(0)[0]))
            list_toreturn_haplogroups.add(new float[] {haplogroup.haplogroupJ1, 11.0f});

        // Holds one to three entries: the draining loop stops adding at three, and the fallback
        // above adds only when at most one is left.
        return list_toreturn_haplogroups;
    }

    /**
     * Returns one {code, percent} pair for each group with a positive rate in the locale, in the
     * order of available_haplogroups. Groups whose rate function returns 0 are left out, so
     * callers never see zero rates.
     */
    private static List<float[]> getAllHaplogroupsByLocale(final Locale locale) {
        // The order of this array sets the order of the returned list. orderedHaplogroups and the
        // draining loop in getProbableGroups use that order to break ties between equal rates.
        final float available_haplogroups[]= {haplogroupA, haplogroupA1a, haplogroupA2, haplogroupA3, haplogroupB, haplogroupB1, haplogroupB2, haplogroupC, haplogroupC3b, haplogroupE, haplogroupE1a, haplogroupE3, haplogroupE3a, haplogroupE3b, haplogroupG, haplogroupH, haplogroupI, haplogroupI1a, haplogroupI1c, haplogroupI2, haplogroupJ, haplogroupJ1, haplogroupJ2, haplogroupK, haplogroupN, haplogroupN3, haplogroupO, haplogroupQ, haplogroupQ3, haplogroupR, haplogroupR1a, haplogroupR1b, haplogroupR2, haplogroupT
        };

        List<float[]> list_haplogroups = new ArrayList<>();

        // One pass per code, calling each code's rate method once with the same locale.
        for (int i=0; i < available_haplogroups.length; ++i) {
            boolean already_listed= false;

            // This skips a code already in the list. It guards against the same code appearing
            // twice in available_haplogroups.
            for (int j= 0; j < list_haplogroups.size(); ++j) {
                if (list_haplogroups.get(j)[0] == available_haplogroups[i]) {
                    already_listed= true;
                    break;
                }
            }

            if (already_listed)
                continue;

            float current_haplo_group = 0.00f;

            // Dispatch uses exact float equality against the same constants. A code that matches
            // none keeps a rate of 0, and the test below skips it.
            if (haplogroup.haplogroupA == available_haplogroups[i])
                current_haplo_group = getHaploGroupA(locale);
            else if (haplogroup.haplogroupA1a == available_haplogroups[i])
                current_haplo_group = getHaploGroupA1a(locale);
            else if (haplogroup.haplogroupA2 == available_haplogroups[i])
                current_haplo_group = getHaploGroupA2(locale);
            else if (haplogroup.haplogroupA3 == available_haplogroups[i])
                current_haplo_group = getHaploGroupA3(locale);
            else if (haplogroup.haplogroupB == available_haplogroups[i])
                current_haplo_group = getHaploGroupB(locale);
            else if (haplogroup.haplogroupB1 == available_haplogroups[i])
                current_haplo_group = getHaploGroupB1(locale);
            else if (haplogroup.haplogroupB2 == available_haplogroups[i])
                current_haplo_group = getHaploGroupB2(locale);
            else if (haplogroup.haplogroupC == available_haplogroups[i])
                current_haplo_group = getHaploGroupC(locale);
            else if (haplogroup.haplogroupC3b == available_haplogroups[i])
                current_haplo_group = getHaploGroupC3b(locale);
            else if (haplogroup.haplogroupE== available_haplogroups[i])
                current_haplo_group = getHaploGroupE(locale);
            else if (haplogroup.haplogroupE1a == available_haplogroups[i])
                current_haplo_group = getHaploGroupE1a(locale);
            else if (haplogroup.haplogroupE3 == available_haplogroups[i])
                current_haplo_group = getHaploGroupE3(locale);
            else if (haplogroup.haplogroupE3a == available_haplogroups[i])
                current_haplo_group = getHaploGroupE3a(locale);
            else if (haplogroup.haplogroupE3b == available_haplogroups[i])
                current_haplo_group = getHaploGroupE3b(locale);
            else if (haplogroup.haplogroupG == available_haplogroups[i])
                current_haplo_group = getHaploGroupG(locale);
            else if (haplogroup.haplogroupH == available_haplogroups[i])
                current_haplo_group = getHaploGroupH(locale);
            else if (haplogroup.haplogroupI == available_haplogroups[i])
                current_haplo_group = getHaploGroupI(locale);
            else if (haplogroup.haplogroupI1a == available_haplogroups[i])
                current_haplo_group = getHaploGroupI1a(locale);
            else if (haplogroup.haplogroupI1c == available_haplogroups[i])
                current_haplo_group = getHaploGroupI1c(locale);
            else if (haplogroup.haplogroupI2 == available_haplogroups[i])
                current_haplo_group = getHaploGroupI2(locale);
            else if (haplogroup.haplogroupJ == available_haplogroups[i])
                current_haplo_group = getHaploGroupJ(locale);
            else if (haplogroup.haplogroupJ1 == available_haplogroups[i])
                current_haplo_group = getHaploGroupJ1(locale);
            else if (haplogroup.haplogroupJ2 == available_haplogroups[i])
                current_haplo_group = getHaploGroupJ2(locale);
            else if (haplogroup.haplogroupK == available_haplogroups[i])
                current_haplo_group = getHaploGroupK(locale);
            else if (haplogroup.haplogroupN == available_haplogroups[i])
                current_haplo_group = getHaploGroupN(locale);
            else if (haplogroup.haplogroupN3 == available_haplogroups[i])
                current_haplo_group = getHaploGroupN3(locale);
            else if (haplogroup.haplogroupO == available_haplogroups[i])
                current_haplo_group = getHaploGroupO(locale);
            else if (haplogroup.haplogroupQ == available_haplogroups[i])
                current_haplo_group = getHaploGroupQ(locale);
            else if (haplogroup.haplogroupQ3 == available_haplogroups[i])
                current_haplo_group = getHaploGroupQ3(locale);
            else if (haplogroup.haplogroupR == available_haplogroups[i])
                current_haplo_group = getHaploGroupR(locale);
            else if (haplogroup.haplogroupR1a == available_haplogroups[i])
                current_haplo_group = getHaploGroupR1a(locale);
            else if (haplogroup.haplogroupR1b == available_haplogroups[i])
                current_haplo_group = getHaploGroupR1b(locale);
            else if (haplogroup.haplogroupR2 == available_haplogroups[i])
                current_haplo_group = getHaploGroupR2(locale);
            else if (haplogroup.haplogroupT == available_haplogroups[i])
                current_haplo_group = getHaploGroupT(locale);

            // Only positive rates are listed. The rate methods for A, B, E, I, K and R return 0,
            // so those parent codes never appear here. getIndexMax and the draining loop in
            // getProbableGroups rely on every listed rate being above zero.
            if (0.0f < current_haplo_group)
                list_haplogroups.add(new float[]{available_haplogroups[i], current_haplo_group});
        }

        return list_haplogroups;
    }

    /**
     * Judges whether the type-based pick fits the locale. The list must be the full locale list
     * sorted by descending rate. Index 0 is read as the top group, and the most probable group's
     * position is read as its rank. These rates have not been raised by getProbableGroups.
     */
    private static boolean verifyResult(Locale locale, final int type, List<float[]> list_all_haplogroups) {

        if (null == list_all_haplogroups || 0 >= list_all_haplogroups.size())
            return false;

        // If fatherBloodGroup differs from statData.nothing and IsHomoProfileStandard accepts the
        // top group with it, the result is credible at once. The CN, blood statistics and rate
        // tests below are then skipped.
        if (statData.nothing != bloodFragment.fatherBloodGroup && IsHomoProfileStandard(locale, list_all_haplogroups.get(0)[0], bloodFragment.fatherBloodGroup))
            return true;

        // For locale country CN, a false bloodFragment.fatherRh makes the pick not credible,
        // whatever the rates.
        if ("CN".equals(locale.getCountry()) && !bloodFragment.fatherRh)
            return false;

        // The two values read below come from blood_group.getBloodGeneralInfo. A null array means
        // not credible.
        float[] blood = blood_group.getBloodGeneralInfo();

        if (null == blood)
            return false;

        // The index is the rank of the most probable group in the sorted list, 0 being the highest
        // rate. It is -1 when the locale gives that group no rate, which fails the range test on
        // the next line.
        int index_most_probable = getIndexOfGroup(list_all_haplogroups, getMostProbableGroup(type, locale));

        if (!(-1 < index_most_probable && index_most_probable < list_all_haplogroups.size()))
            return false;

        // When blood[0] is at least 2 and blood[1] is below 15, the result is credible if the most
        // probable group ranks third or lower (index > 1), or if its own rate is below 15. The
        // index check below repeats the one above and always passes here.
        if (2.0f <= blood[0] && 15.0f > blood[1]) {

            if (!(-1 < index_most_probable && index_most_probable < list_all_haplogroups.size()))
                return false;

            if (1 < index_most_probable)
                return true;
            else if (15.0f > list_all_haplogroups.get(index_most_probable)[1])
                return true;

            return false;
        } else if (50.0f <= list_all_haplogroups.get(index_most_probable)[1])
            return true;
        else if (1 >= index_most_probable && 40.0f <= list_all_haplogroups.get(index_most_probable)[1])
            return true;

        return false;
    }

    static int getMutationsQuantity(float group) {
        if (haplogroup.haplogroupA1a == group)
            return 50;
        else if (haplogroup.haplogroupA2 == group)
            return 60;
        else if (haplogroup.haplogroupA3 == group)
            return 80;
        else if (haplogroup.haplogroupB > group)
            return 50;
        else if (haplogroup.haplogroupB == group || haplogroup.haplogroupB1 == group)
            return 80;
        else if (haplogroup.haplogroupB2 == group)
            return 80;
        else if (haplogroup.haplogroupC > group)
            return 60;
        else if (haplogroup.haplogroupC3b == group)
            return 130;
        else if (haplogroup.haplogroupE > group)
            return 90;
        else if (haplogroup.haplogroupE1a == group)
            return 150;
        else if (haplogroup.haplogroupE3 == group)
            return 110;
        else if (haplogroup.haplogroupE3a == group)
            return 130;
        else if (haplogroup.haplogroupE3b == group)
            return 140;
        else if (haplogroup.haplogroupG > group)
            return 90;
        else if (haplogroup.haplogroupG == group)
            return 100;
        else if (haplogroup.haplogroupH == group)
            return 130;
        else if (haplogroup.haplogroupI1a == group)
            return 160;
        else if (haplogroup.haplogroupI1c == group)
            return 160;
        else if (haplogroup.haplogroupI2 == group)
            return 140;
        else if (haplogroup.haplogroupJ > group)
            return 110;
        else if (haplogroup.haplogroupJ1 == group)
            return 130;
        else if (haplogroup.haplogroupJ2 == group)
            return 130;
        else if (haplogroup.haplogroupK > group)
            return 90;
        else if (haplogroup.haplogroupK == group)
            return 100;
        else if (haplogroup.haplogroupN3 == group)
            return 140;
        else if (haplogroup.haplogroupO > group)
            return 100;
        else if (haplogroup.haplogroupO == group)
            return 160;
        else if (haplogroup.haplogroupQ3 == group)
            return 180;
        else if (haplogroup.haplogroupR > group)
            return 160;
        else if (haplogroup.haplogroupR1a == group)
            return 180;
        else if (haplogroup.haplogroupR1b == group)
            return 180;
        else if (haplogroup.haplogroupR2 == group)
            return 180;
        else if (haplogroup.haplogroupT > group)
            return 150;
        else if (haplogroup.haplogroupT == group)
            return 140;

        return 70;
    }

    /**
     * Index of the largest rate strictly above 0, keeping the first of equal rates. It is -1 for a
     * null or empty list, or one whose rates are all 0 or less. Rates 12, 30, 30 give index 1.
     */
    private static int getIndexMax(final List<float[]> list_of_groups) {
        int index_max = -1;
        float value_max = 0.0f;

        if (null != list_of_groups && 0 < list_of_groups.size()) {
            for (int i = 0; i < list_of_groups.size(); ++i) {
                if (value_max < list_of_groups.get(i)[1]) {
                    value_max = list_of_groups.get(i)[1];
                    index_max = i;
                }
            }
        }

        return index_max;
    }

    /**
     * First index whose code equals group exactly, or -1. Exact float equality works here because
     * every code comes from the same constants.
     */
    private static int getIndexOfGroup(final List<float[]> list_of_groups, float group) {
        if (null != list_of_groups && 0 < list_of_groups.size()) {
            for (int i = 0; i < list_of_groups.size(); ++i)
                if (group == list_of_groups.get(i)[0])
                    return i;
        }

        return -1;
    }

    /**
     * Picks one code for a type and locale. Broad region tests come first (Arabic, African, Asian,
     * American), and each returns for every type it admits. Then exact language_COUNTRY tags and
     * the locale helpers select a per-locale switch. Types missing from a switch, including -1,
     * take the value after that switch, and anything unmatched gets R1b.
     */
    private static float getMostProbableGroup(int type, final Locale locale) {
        // Locale.toString joins language and country with an underscore, for example pl_PL. A
        // locale that also carries a variant or script gives a longer string and matches none of
        // the equals tests below.
        String lang= locale.toString();
        final String language = locale.getLanguage();

        // Arabic language, or an Afro-Arabic country with French or English. Scandinavian and
        // european types give R1b. South european and levant give E3b in an Afro-Arabic country
        // and J1 elsewhere. Turkish gives J2, north african gives E3b, and african or any other
        // type gives E3a. So ar_JO with type levant gives J1, and fr_MA gives E3b.
        if ((IsLanguageArabic(locale) || (IsCountryAfroArabic(locale) && ("fr".equals(language) || "en".equals(language)))))
            return (type == type_scandinavian || type == type_european ? haplogroup.haplogroupR1b : (type == type_south_european || type == type_levant ? (IsCountryAfroArabic(locale) ? haplogroup.haplogroupE3b: haplogroup.haplogroupJ1): (type == type_turkish ? haplogroup.haplogroupJ2 : (type == type_north_african ? haplogroup.haplogroupE3b : haplogroup.haplogroupE3a))));
        else if (IsCountryAfric(locale) && (lang.startsWith("af") || type_levant < type)) {
            final String country = locale.getCountry();

            // BJ, GH, LR and SN give E1a, CF and RW give B2, MG gives O, and every other African
            // country gives E3a. The type does not matter once the branch is entered.
            if (country.equals("BJ") || country.equals("GH") || country.equals("LR") || country.equals("SN"))
                return haplogroup.haplogroupE1a;

            else if (country.equals("CF") || country.equals("RW"))
                return haplogroup.haplogroupB2;
            else if (country.equals("MG"))
                return haplogroup.haplogroupO;
            else
                return haplogroup.haplogroupE3a;
        } else if (IsCountryAsiatic(locale)) {
            // Asian locales ignore the type. JP, KZ, KG and MN give C, and NP, PK, LK, IN, AF and
            // IR give R1a. Other Asian countries give O, and so does haw_US, which
            // IsCountryAsiatic accepts.
            final String country = locale.getCountry();

            if (country.equals("JP") || country.equals("KZ") || country.equals("KG") || country.equals("MN"))
                return haplogroup.haplogroupC;

            else if (country.equals("NP") || country.equals("PK") || country.equals("LK") || country.equals("IN") || country.equals("AF") || country.equals("IR"))
                return haplogroup.haplogroupR1a;
            else return haplogroup.haplogroupO;
        } else if (IsCountryAmerican(locale)) {
            // American locales branch on type first, then country. For scandinavian or european,
            // PA gives R1a, CL, AR, UY and BR give I1a, and other countries give R1b. South
            // european gives R1b everywhere. The levant, turkish and north african types follow
            // the country list below, and african or -1 gives A3.
            final String country = locale.getCountry();

            if (type == type_scandinavian || type == type_european) {
                if ("PA".equals(country) )
                    return haplogroup.haplogroupR1a;
                else if ("CL".equals(country) || "AR".equals(country) || "UY".equals(country) || "BR".equals(country))
                    return haplogroup.haplogroupI1a;
                else return haplogroup.haplogroupR1b;
            } else
            if (type == type_south_european)
                return haplogroup.haplogroupR1b;
            else if (type == type_levant || type == type_turkish || type == type_north_african) {
                // SV, BR and AR give E3b, the nine countries in the next test give E3, UY gives
                // I2, and every other American country gives Q3.
                if ("SV".equals(country))
                    return haplogroup.haplogroupE3b;
                else if ("CR".equals(country) || "VE".equals(country) || "CO".equals(country) || "PY".equals(country) || "CL".equals(country) || "CU".equals(country) || "DO".equals(country) || "HT".equals(country) || "JM".equals(country))
                    return haplogroup.haplogroupE3;
                else if ("BR".equals(country) || "AR".equals(country))
                    return haplogroup.haplogroupE3b;
                else if ("UY".equals(country))
                    return haplogroup.haplogroupI2;
                else
                    return haplogroup.haplogroupQ3;
            } else
                return haplogroup.haplogroupA3;
        }

        // From here on, each branch is an exact locale tag or a locale helper, tried in this
        // order, and the first match returns. For be_BY, scandinavian gives N3 and european gives
        // R1a, while african falls past the switch to E3a.
        if (lang.equals("be_BY")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupN3;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
                case type_north_african: {
                    return haplogroup.haplogroupJ2;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("cs_CZ")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
                case type_north_african: {
                    return haplogroup.haplogroupJ2;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("bg_BG")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupJ2;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("bs_BA")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ2;
                }
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("hr_HR")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupE3b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("ro_MD")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("pl_PL")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ1;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("ro_RO")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ2;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("hu_HU")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("ru_RU")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupN3;
                }
                case type_european:
                case type_south_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
            }

            return haplogroup.haplogroupE3b;
        } else if (IsSerbian(locale) || lang.equals("sk_SK") || lang.equals("sl_SI") || lang.equals("tr_TR") || lang.equals("tr_CY")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ2;
                }
                case type_turkish: {
                    return haplogroup.haplogroupI1c;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("da_DK")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (IsHolland(locale)) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ1;
                }
                case type_turkish: {
                    return haplogroup.haplogroupG;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (IsAngloSaxe(locale)) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_levant: {
                    return haplogroup.haplogroupG;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (IsGerman(locale)) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_levant: {
                    return haplogroup.haplogroupI2;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("el_GR") || lang.equals("el_CY")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupG;
                }
                case type_turkish:{
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("is_IS")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european:
                case type_levant:
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupR1b;
                }

            }
            return haplogroup.haplogroupE3b;
        } else if (lang.equals("ga_IE")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupR1b;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("nb_NO") || lang.equals("nb_SJ")) {
            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupI2;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupQ;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("sv_SE") || lang.equals("sv_AX") || lang.equals("sv_FI")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupI2;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupQ;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("es_ES")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupI1c;
                }
                case type_levant:
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("fi_FI") || lang.equals("et_EE")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupN3;
                }
                case type_european: {
                    return haplogroup.haplogroupI1a;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("lv_LV") || lang.equals("lt_LT")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupN3;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european:
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupR1b;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }

            return haplogroup.haplogroupE3a;
        } else if (lang.equals("eu_ES")) {

            switch (type) {
                case type_scandinavian:
                case type_european:
                case type_south_european:
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }

            return haplogroup.haplogroupE3a;
        } else if (lang.equals("sq_AL")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI2;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ2;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("hy_AM")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european: {
                    return haplogroup.haplogroupJ2;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ1;
                }
                case type_turkish: {
                    return haplogroup.haplogroupG;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("iw_IL")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european:
                case type_south_european: {
                    return haplogroup.haplogroupJ1;
                }
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("ca_ES")) {

            switch (type) {
                case type_scandinavian:
                case type_european:
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant:
                    return haplogroup.haplogroupG;
                case type_turkish:
                    return haplogroup.haplogroupI2;
                case type_north_african:
                    return haplogroup.haplogroupE3b;
            }
            return haplogroup.haplogroupE3a;
        } else if (IsFrench(locale)) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european:
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupI1c;
                }
                case type_turkish:
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }

            return haplogroup.haplogroupE3a;
        } else if (IsItalian(locale)) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupI1c;
                }
                case type_south_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_levant: {
                    return haplogroup.haplogroupJ2;
                }
                case type_turkish: {
                    return haplogroup.haplogroupG;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("pt_PT") || lang.equals("pt_CV")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european:
                case type_south_european:
                case type_levant:
                case type_turkish: {
                    return haplogroup.haplogroupR1b;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("uk_UA")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupI1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1a;
                }
                case type_south_european:
                case type_levant: {
                    return haplogroup.haplogroupR1b;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }
            return haplogroup.haplogroupE3a;
        } else if (lang.equals("ka_GE")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european:
                case type_levant: {
                    return haplogroup.haplogroupG;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }

            return haplogroup.haplogroupE3a;
        } else if (lang.equals("az_AZ")) {

            switch (type) {
                case type_scandinavian: {
                    return haplogroup.haplogroupR1a;
                }
                case type_european: {
                    return haplogroup.haplogroupR1b;
                }
                case type_south_european:
                case type_levant: {
                    return haplogroup.haplogroupJ1;
                }
                case type_turkish: {
                    return haplogroup.haplogroupJ2;
                }
                case type_north_african: {
                    return haplogroup.haplogroupE3b;
                }
            }

            return haplogroup.haplogroupE3a;
        } else if (lang.equals("lkt_US") || lang.equals("chr_US"))
            return haplogroup.haplogroupC3b;
        // Locales matching nothing above get R1b. Examples are en_IN, whose language is not in the
        // Asian list, and fr_SN with a european type, since the African branch needs turkish or a
        // later type.
        return haplogroup.haplogroupR1b;
    }

    /**
     * Returns the ImageView's bitmap, or a new crop of it chosen by group family and phase. The
     * drawable must be a BitmapDrawable or the cast throws. iteration_full returns the same bitmap
     * object the view holds. A code above T matches no range, so the method returns null and
     * callers must allow for that.
     */
    static Bitmap getBitmapByGroup(float group, ImageView view, int phase) {
        Bitmap bitmap_return, bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();

        if (iteration_full == phase)
            return bitmap;

        bitmap_return = null;
        // Every crop is a fraction of these two sizes. Bitmap.createBitmap throws when x plus
        // width or y plus height exceeds the source. The integer divisions and (int) casts round
        // down, so each rectangle below ends at or inside the image edge.
        final int width_of_initial_image = bitmap.getWidth(), height_of_initial_image = bitmap.getHeight();

        // The A and B families (codes below C) and the E family share one set of crops. A negative
        // code also lands here, because it is below C.
        if (haplogroup.haplogroupC > group || (haplogroup.haplogroupE <= group && haplogroup.haplogroupG > group)) {
            if (iteration_first == phase) {
                // First-phase crop for these families: the left quarter of the width, from one
                // third down, covering 45 percent of the height. For a 1000 by 600 image that is x
                // 0, y 200, width 250, height 270, ending at y 470.
                bitmap_return = Bitmap.createBitmap(bitmap, 0, height_of_initial_image / 3, (int) (width_of_initial_image - width_of_initial_image * 0.75), (int) (height_of_initial_image - height_of_initial_image * 0.55));
            } else {
                // Second phase: E3b and E3 take the top half at 90 percent of the width, and E3a
                // the lower three quarters. A through B2 take the lower three quarters at 80
                // percent of the width. Other codes, such as E and E1a, take 90 percent of both
                // sides from the top-left corner.
                if (haplogroup.haplogroupE3b == group || haplogroup.haplogroupE3 == group)
                    bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image * 0.9), (int) (height_of_initial_image * 0.5));
                else if (haplogroup.haplogroupE3a == group)
                    bitmap_return = Bitmap.createBitmap(bitmap, 0, (int) (height_of_initial_image * 0.25), (int) (width_of_initial_image * 0.9), (int) (height_of_initial_image * 0.75));
                else if ((haplogroup.haplogroupA <= group && haplogroup.haplogroupB2 >= group))
                    bitmap_return = Bitmap.createBitmap(bitmap, 0, (int) (height_of_initial_image * 0.25), (int) (width_of_initial_image * 0.8), (int) (height_of_initial_image * 0.75));
                else
                    bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image * 0.9), (int) (height_of_initial_image * 0.9));
            }
        } else if (haplogroup.haplogroupC <= group && haplogroup.haplogroupE > group) {
            // C family: the first phase copies the whole image, and the second keeps the top half
            // at full width.
            if (iteration_first == phase)
                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, width_of_initial_image, height_of_initial_image);
            else bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, width_of_initial_image, height_of_initial_image / 2);
        } else if (haplogroup.haplogroupG <= group && haplogroup.haplogroupH > group) {
            if (iteration_first == phase) {
                // G family first phase: x at a tenth of the width, y at a fifth of the height,
                // with half the width and 30 percent of the height. For 1000 by 600 this gives x
                // 100, y 120, width 500, height 180.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 10, height_of_initial_image / 5, (int) (width_of_initial_image - width_of_initial_image * 0.5), (int) (height_of_initial_image - height_of_initial_image * 0.7));
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 12, height_of_initial_image / 15, (int) (width_of_initial_image * 0.5), (int) (height_of_initial_image * 0.5));
            }
        } else if ((haplogroup.haplogroupH <= group && haplogroup.haplogroupI > group) || haplogroup.haplogroupT == group) {
            if (iteration_first == phase) {
                // H and T first phase: a fifth of the width and a quarter of the height, starting
                // one fifth across and one third down, so a 1000 by 600 image gives a 200 by 150
                // crop at x 200, y 200.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 5, height_of_initial_image / 3, width_of_initial_image / 5, height_of_initial_image / 4);
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image * 0.9), (int) (height_of_initial_image - height_of_initial_image * 0.1));
            }
        } else if (haplogroup.haplogroupI <= group && haplogroup.haplogroupJ > group) {
            if (iteration_first == phase) {
                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image - width_of_initial_image * 0.5), (int) (height_of_initial_image - height_of_initial_image * 0.6));
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, (int) (height_of_initial_image / 2.5), (int) (width_of_initial_image * 0.6), (int) (height_of_initial_image * 0.6));
            }
        } else if (haplogroup.haplogroupJ <= group && haplogroup.haplogroupK > group) {
            if (iteration_first == phase) {
                // J family first phase: a quarter of the width and a third of the height, starting
                // one fifteenth across and a quarter down.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 15, height_of_initial_image / 4, width_of_initial_image / 4, height_of_initial_image / 3);
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image - width_of_initial_image * 0.1), (int) (height_of_initial_image - height_of_initial_image * 0.1));
            }
        } else if (haplogroup.haplogroupK <= group && haplogroup.haplogroupN > group) {
            if (iteration_first == phase) {
                // K family first phase starts a third across and halfway down, with a fifth of the
                // width and the remaining half of the height. A height of 600 gives y 300 and
                // height 300, ending exactly at the bottom.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 3, height_of_initial_image / 2, (int) (width_of_initial_image - width_of_initial_image * 0.8), (int) (height_of_initial_image - height_of_initial_image * 0.5));
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, width_of_initial_image, height_of_initial_image);
            }
        } else if (haplogroup.haplogroupN <= group && haplogroup.haplogroupO > group) {
            if (iteration_first == phase) {
                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, (int) (width_of_initial_image - width_of_initial_image * 0.33), (int) (height_of_initial_image - height_of_initial_image * 0.5));
            } else {

                // N family second phase: from an eighth across and down, with 70 percent of the
                // width and half the height. For 800 by 800 that is x 100, y 100, width 560,
                // height 400.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 8, height_of_initial_image / 8, (int) (width_of_initial_image * 0.7), (int) (height_of_initial_image * 0.5));
            }
        } else if (haplogroup.haplogroupO <= group && haplogroup.haplogroupQ > group) {
            if (iteration_first == phase) {
                // O family first phase: from a sixth across and a fifth down, with 60 percent of
                // the width and 40 percent of the height.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 6, height_of_initial_image / 5, (int) (width_of_initial_image - width_of_initial_image * 0.4), (int) (height_of_initial_image - height_of_initial_image * 0.6));
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, width_of_initial_image, height_of_initial_image);
            }
        } else if (haplogroup.haplogroupQ <= group && haplogroup.haplogroupR > group) {
            if (iteration_first == phase) {
                // Right half from one seventh down to the bottom. Here x plus width and y plus
                // height equal the image size exactly. For 700 by 700 that is x 350, width 350, y
                // 100, height 600.
                bitmap_return = Bitmap.createBitmap(bitmap, (int) (width_of_initial_image * 0.5), height_of_initial_image / 7, (int) (width_of_initial_image * 0.5), height_of_initial_image - height_of_initial_image / 7);
            } else {

                bitmap_return = Bitmap.createBitmap(bitmap, 0, 0, width_of_initial_image, height_of_initial_image);
            }
        } else if (haplogroup.haplogroupR1b == group) {
            if (iteration_first == phase) {
                bitmap_return = Bitmap.createBitmap(bitmap, 0, height_of_initial_image / 5, (int) (width_of_initial_image - width_of_initial_image * 0.5), (int) (height_of_initial_image - height_of_initial_image * 0.7));
            } else {

                // R1b second phase: the left half, from a tenth down, covering 90 percent of the
                // height, so a height of 600 gives y 60 and height 540.
                bitmap_return = Bitmap.createBitmap(bitmap, 0, height_of_initial_image / 10, (int) (width_of_initial_image - width_of_initial_image * 0.5), (int) (height_of_initial_image * 0.9));
            }
        } else if (haplogroup.haplogroupR <= group && haplogroup.haplogroupT > group) {
            if (iteration_first == phase) {
                bitmap_return = Bitmap.createBitmap(bitmap, 0, height_of_initial_image / 5, (int) (width_of_initial_image - width_of_initial_image * 0.7), (int) (height_of_initial_image - height_of_initial_image * 0.7));
            } else {

                // R range second phase: from a tenth across and down, with 90 percent of the width
                // and 70 percent of the height. A 1000 by 600 image gives x 100, width 900, y 60,
                // height 420.
                bitmap_return = Bitmap.createBitmap(bitmap, width_of_initial_image / 10, height_of_initial_image / 10, (int) (width_of_initial_image - width_of_initial_image * 0.1), (int) (height_of_initial_image - height_of_initial_image * 0.3));
            }
        }

        // Still null when the code matched none of the ranges above.
        return bitmap_return;
    }

    /**
     * True only when the top group and the father's blood group fit one country rule. In most
     * American locales the rule is Q3 with O, or R1b with A to AB. MY needs O with O, IE needs R1b
     * with O, and PT or Basque-language ES need R1b with A to AB. Any other country gives false.
     */
    private static boolean IsHomoProfileStandard(Locale locale, float group, int fatherBloodGroup) {
        final String country= locale.getCountry();
        final String language= locale.getLanguage();

        if (IsCountryAmerican(locale)) {

            if ("US".equals(country) && (language.equals("chr") || language.equals("lkt")))
                return (haplogroup.haplogroupC3b == group && blood_group.O == fatherBloodGroup);
            else {

                if (haplogroup.haplogroupQ3 == group && blood_group.O == fatherBloodGroup)
                    return true;
                else return (haplogroup.haplogroupR1b == group && blood_group.A <= fatherBloodGroup && blood_group.AB >= fatherBloodGroup);
            }
        }

        if ("MY".equals(country)) {// malaysia
            return (haplogroup.haplogroupO == group && blood_group.O == fatherBloodGroup);
        } else if ("IE".equals(country)) {// ireland
            return (haplogroup.haplogroupR1b == group && blood_group.O == fatherBloodGroup);
        } else if ("PT".equals(country) || ("ES".equals(country) && "eu".equals(language))) {
            // The test A <= fatherBloodGroup <= AB relies on the numeric order of the blood_group
            // constants and accepts every value between them.
            return (haplogroup.haplogroupR1b == group && blood_group.A <= fatherBloodGroup && blood_group.AB >= fatherBloodGroup);
        }

        return false;
    }

    /**
     * Compares only the language code, so ar with any country, or with none, is Arabic.
     */
    static boolean IsLanguageArabic(Locale locale) {
        return (locale.getLanguage().equals("ar"));
    }

    /**
     * Needs the Arabic language and a country from this list. Arabic with any other country, for
     * example ar_SA, gives false.
     */
    static boolean IsCountryArabic(Locale locale) {

        if (!IsLanguageArabic(locale))
            return false;

        final String arabic_countries[] = {"AE", "BH", "DZ", "EG", "IQ", "EH", "JO", "KW", "LB", "LY", "MA", "OM", "PS", "QA", "SY", "TN", "YE"};
        final String country= locale.getCountry();

        for (int i=0; i < arabic_countries.length; ++i)
            if (country.equals(arabic_countries[i]))
                return true;

        return false;
    }

    /**
     * Arabic, French or English language together with one of five North African countries. en_EG
     * and fr_MA are true, and en_JO is false.
     */
    static boolean IsCountryAfroArabic(Locale locale) {
        final String language = locale.getLanguage();

        if (IsLanguageArabic(locale) || ("fr".equals(language) || "en".equals(language))) {
            final String afro_arabic[] = {"DZ", "EG", "EH", "LY", "MA"};
            final String country= locale.getCountry();

            for (int i=0; i < afro_arabic.length; ++i)
                if (country.equals(afro_arabic[i]))
                    return true;
        }

        return false;
    }

    /**
     * Exact match of the language code against a fixed list. A region or script on the locale does
     * not affect the result.
     */
    static boolean IsLanguageAfric(Locale locale) {
        final String language=locale.getLanguage();
        final String lang_africs[]={"ln","yo","rn", "agq","bas","dua","jgo","kkj","ksf","mgo","mua","nmg","nnh","yav","sg", "lu","swc", "so", "ti", "am","om","ee","ak","ha","kam","dav","ebu","guz","ki","luo","luy","mas","mer","saq","teo","vai","mg", "khq", "bm", "ses", "mgh", "seh", "af", "naq", "dje", "twq", "ig", "rw", "dyo", "ff", "zu", "nus", "asa","bez","jmc","kde", "ksb"};

        for (int i = 0; i < lang_africs.length; ++i)
            if (language.equals(lang_africs[i]))
                return true;

        return false;
    }

    /**
     * Accepts an African language from IsLanguageAfric, or Portuguese or French, and then also
     * requires a country from the list. pt_AO and fr_SN are true, and en_KE is false because en
     * passes neither language test.
     */
    static boolean IsCountryAfric(Locale locale) {
        final String language=locale.getLanguage();

        if (IsLanguageAfric(locale) || ("pt".equals(language) || "fr".equals(language))) {
            final String african_countries[]={"AO", "BJ", "BW", "BI", "CM", "CF", "CD", "CG", "DJ", "ER", "ET", "GH", "KE", "LR", "MG", "ML", "MZ", "NA", "NE", "NG", "RW", "SN", "SO", "ZA", "SD", "TZ", "TG", "UG", "ZM", "ZW"};
            final String country=locale.getCountry();

            for (int i=0; i<african_countries.length; ++i)
                if (country.equals(african_countries[i]))
                    return true;
        }

        return false;
    }

    /**
     * Exact match on the language code. haw is in the list so that IsCountryAsiatic can accept
     * haw_US.
     */
    static boolean IsLanguageAsiatic(Locale locale) {
        final String language= locale.getLanguage();
        final String asian_languages[]={"hi","as","bn","bo","brx","gu","kn","kok","ks","ml","mr","ne","or","pa","ta","te","ur", "dz", "ms","my","km","zh","bo","ug","in","ja","kk", "ko", "ky", "lo", "mn", "mf", "fil", "si","th","uz","vi", "fa","haw"};

        for (int i=0; i<asian_languages.length; ++i)
            if (language.equals(asian_languages[i]))
                return true;

        return false;
    }

    /**
     * An Asian language is required first. haw_US is accepted before the country list, which does
     * not contain US. zh_TW is false because TW is not listed.
     */
    static boolean IsCountryAsiatic(Locale locale) {

        if (IsLanguageAsiatic(locale)) {

            if ("US".equals(locale.getCountry()) && "haw".equals(locale.getLanguage()))
                return true;

            final String asian_countries[]={"BD", "BT", "BN","MM", "KH", "CN", "HK", "IN", "ID", "JP", "KZ", "KP", "KR", "KG", "LA", "MY", "MN", "NP", "PK", "PH", "SG", "LK", "TH", "UZ", "VN", "AF", "IR"};
            final String country=locale.getCountry();

            for (int i=0; i<asian_countries.length; ++i)
                if (country.equals(asian_countries[i]))
                    return true;
        }

        return false;
    }

    /**
     * fr_GF and English with the listed Caribbean and American territories are accepted first.
     * Otherwise only Portuguese or Spanish with a listed country counts, so en_US is false and
     * es_US is true.
     */
    static boolean IsCountryAmerican(Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("fr".equals(language) && "GF".equals(country))// french guiana
            return true;
        else
            if ("en".equals(language) && ("AG".equals(country) || "AI".equals(country) || "BB".equals(country) || "BM".equals(country) || "BZ".equals(country) || "FK".equals(country) || "GD".equals(country) || "GY".equals(country) || "JM".equals(country) || "MS".equals(country) || "PR".equals(country) || "TT".equals(country) || "VG".equals(country)))
                return true;

        if (!"pt".equals(language) && !"es".equals(language))
            return false;

        // US is in this list, so es_US and pt_US count as American throughout the rate methods.
        final String american_countries[]={"MX", "BZ", "GT", "SV", "HN", "NI", "CR", "PA", "VE", "CO", "EC", "PE", "BR", "BO", "GY", "SR", "GF", "PY", "CL","AR","UY", "CU", "DO", "HT", "JM", "PR", "US"};

        for (int i=0; i < american_countries.length; ++i)
            if (country.equals(american_countries[i]))
                return true;

        return false;
    }

    static boolean IsGerman(Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        // de or gsw in one of six countries. de_BE passes here, while fr_BE and nl_BE go to
        // IsFrench and IsHolland.
        return (("DE".equals(country) || "AT".equals(country) || "BE".equals(country) || "CH".equals(country) || "LI".equals(country) || "LU".equals(country)) && (language.equals("de") || language.equals("gsw")));
    }

    static boolean IsAngloSaxe(Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        // en in GB, IE, US, CA, AU, NZ or ZA, or cy and kw in GB only.
        return (("GB".equals(country) && (language.equals("en") || language.equals("cy") || language.equals("kw"))) || ("IE".equals(country) && language.equals("en")) || ("US".equals(country) && language.equals("en")) || ("CA".equals(country) && language.equals("en")) || ("AU".equals(country) && language.equals("en")) || ("NZ".equals(country) && language.equals("en")) || ("ZA".equals(country) && language.equals("en")));
    }

    static boolean IsHolland(Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        // nl with NL, BE or ZA; every other Dutch locale, such as nl_SR, is false.
        return (("NL".equals(country) || "BE".equals(country) || "ZA".equals(country)) && language.equals("nl"));
    }

    static boolean IsFrench(Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        // fr with one of seven countries. fr_SN and fr_GF are false here.
        return (("FR".equals(country) || "BE".equals(country) || "CA".equals(country) || "CH".equals(country) || "LU".equals(country) || "MC".equals(country) || "SC".equals(country)) && language.equals("fr"));
    }

    static boolean IsItalian(Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        // it with IT or CH only.
        return (("IT".equals(country) || "CH".equals(country)) && language.equals("it"));
    }

    static boolean IsSerbian(Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        // sr with one of five country codes; the language must be sr, so bs_BA is false.
        return (("SR".equals(country) || "BA".equals(country) || "ME".equals(country) || "RS".equals(country) || "XK".equals(country)) && language.equals("sr"));
    }

    /**
     * Always 0, so the parent A code is never listed by getAllHaplogroupsByLocale.
     */
    private static float getHaploGroupA(final Locale locale) {
        return 0;
    }

    /**
     * Nonzero only for the seven listed countries, and only when IsCountryAfric accepts the
     * locale. fr_CM gives 20, and en_CM gives 0 because en passes neither language test of
     * IsCountryAfric.
     */
    private static float getHaploGroupA1a(final Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("CM".equals(country))
                return 20.0f;
            else if ("CF".equals(country))
                return 20.0f;
            else if ("SN".equals(country))
                return 20.0f;
            else if ("NA".equals(country))
                return 32.0f;
            else if ("RW".equals(country))
                return 10.0f;
            else if ("TZ".equals(country))
                return 10f;
            else if ("UG".equals(country))
                return 10f;
            else if ("US".equals(country) && (language.equals("chr") || language.equals("lkt")))
                return 0.5f;
        }

        return 0;
    }

    /**
     * Nonzero only for listed African countries under IsCountryAfric. fr_CD and fr_CG give 45, and
     * so_SO gives 23 because so is an African language, while en_SO gives 0.
     */
    private static float getHaploGroupA2(final Locale locale) {
        final String country= locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("AO".equals(country))
                return 37.0f;
            else if ("BW".equals(country))
                return 15.0f;
            else if ("CM".equals(country))
                return 15.0f;
            else if ("CD".equals(country) || "CG".equals(country))
                return 45.0f;
            else if ("MZ".equals(country))
                return 5.0f;
            else if ("SO".equals(country))
                return 23.0f;
            else if ("TG".equals(country))
                return 10.0f;
            else if ("SD".equals(country))
                return 45.0f;
        }

        return 0;
    }

    /**
     * African countries are tested first. Outside Africa, any US locale gets 2.2 before the
     * American table is consulted, so es_US also gets 2.2 rather than a table value. Non-American
     * locales outside Africa give 0.
     */
    private static float getHaploGroupA3(final Locale locale) {
        final String country= locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("AO".equals(country))
                return 45.0f;
            else if ("BW".equals(country))
                return 15.0f;
            else if ("BI".equals(country))
                return 35.0f;
            else if ("CF".equals(country))
                return 10.0f;
            else if ("DJ".equals(country))
                return 10.0f;
            else if ("ZM".equals(country))
                return 10.0f;
            else if ("CD".equals(country) || "CG".equals(country))
                return 35.0f;
            else if ("SD".equals(country))
                return 35.0f;
            else if ("UG".equals(country))
                return 30.0f;
        } else {
            if ("US".equals(country))
                return 2.2f;

            else if (IsCountryAmerican(locale)) {
                if ("MX".equals(country))
                    return 8.0f;
                else if ("BZ".equals(country))
                    return 10.0f;
                else if ("GT".equals(country))
                    return 5.5f;
                else if ("SV".equals(country))
                    return 11.75f;
                else if ("HN".equals(country))
                    return 11.500f;
                else if ("NI".equals(country))
                    return 11.750f;
                else if ("CR".equals(country))
                    return 12.250f;
                else if ("PA".equals(country))
                    return 9.500f;
                else if ("VE".equals(country))
                    return 8.750f;
                else if ("CO".equals(country))
                    return 8.250f;
                else if ("EC".equals(country))
                    return 8.750f;
                else if ("PE".equals(country))
                    return 8.230f;
                else if ("BR".equals(country))
                    return 6.250f;
                else if ("BO".equals(country))
                    return 6.500f;
                else if ("GY".equals(country))
                    return 9.750f;
                else if ("SR".equals(country))
                    return 7.250f;
                else if ("GF".equals(country))
                    return 14.000f;
                else if ("PY".equals(country))
                    return 8.000f;
                else if ("CL".equals(country))
                    return 8.250f;
                else if ("AR".equals(country))
                    return 1.000f;
                else if ("UY".equals(country))
                    return 2.250f;
                else if ("CU".equals(country))
                    return 7.000f;
                else if ("DO".equals(country))
                    return 17.500f;
                else if ("HT".equals(country))
                    return 24.250f;
                else if ("JM".equals(country))
                    return 23.800f;
                else if ("PR".equals(country))
                    return 12.325f;
            }
        }

        return 0.0f;
    }

    /**
     * Always 0, so the parent B code is never listed.
     */
    private static float getHaploGroupB(final Locale locale) {
        return 0.0f;
    }

    /**
     * Listed African countries under IsCountryAfric get their table rate. Outside Africa only
     * chr_US and lkt_US get a rate, 0.5, and every other locale gives 0.
     */
    private static float getHaploGroupB1(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("CM".equals(country))
                return 15.0f;
            else if ("BW".equals(country) || "NA".equals(country))
                return 25.0f;
            else if ("BI".equals(country) || "CD".equals(country) || "CG".equals(country) || "TZ".equals(country) || "RW".equals(country))
                return 2.0f;
            else if ("KE".equals(country))
                return 11.0f;
            else if ("UG".equals(country))
                return 7.0f;
            else if ("GH".equals(country) || "SN".equals(country) || "TG".equals(country))
                return 10.0f;
            else if ("SD".equals(country))
                return 3.0f;
        } else
            if ("US".equals(country) && (language.equals("chr") || language.equals("lkt")))
                return 0.5f;
        return 0.0f;
    }

    /**
     * African countries come first. Outside Africa, any US locale gets 0.88 before the American
     * table, and listed American countries such as JM at 9.52 get their own rate.
     */
    private static float getHaploGroupB2(final Locale locale) {
        final String country=locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("CM".equals(country))
                return 15.0f;
            else if ("BI".equals(country))
                return 5.0f;
            else if ("CD".equals(country) || "CG".equals(country))
                return 1.0f;
            else if ("NA".equals(country))
                return 30.0f;
            else if ("BW".equals(country))
                return 25f;
            else if ("NG".equals(country))
                return 7.0f;
            else if ("LR".equals(country))
                return 10f;
            else if ("UG".equals(country))
                return 10.0f;
            else if ("ML".equals(country))
                return 5.0f;
            else if ("SD".equals(country))
                return 12.0f;
            else if ("TZ".equals(country))
                return 5.0f;
            else if ("RW".equals(country))
                return 45.0f;
            else if ("GF".equals(country))
                return 40.0f;
        } else {
            if ("US".equals(country))
                return 0.88f;
            else if (IsCountryAmerican(locale)) {
                if ("MX".equals(country))
                    return 3.2f;
                else if ("BZ".equals(country))
                    return 4.0f;
                else if ("GT".equals(country))
                    return 2.2f;
                else if ("SV".equals(country))
                    return 4.7f;
                else if ("HN".equals(country))
                    return 4.6f;
                else if ("NI".equals(country))
                    return 4.7f;
                else if ("CR".equals(country))
                    return 4.9f;
                else if ("PA".equals(country))
                    return 3.8f;
                else if ("VE".equals(country))
                    return 3.5f;
                else if ("CO".equals(country))
                    return 3.3f;
                else if ("EC".equals(country))
                    return 3.5f;
                else if ("PE".equals(country))
                    return 3.380f;
                else if ("BR".equals(country))
                    return 2.6f;
                else if ("BO".equals(country))
                    return 2.6f;
                else if ("GY".equals(country))
                    return 3.9f;
                else if ("SR".equals(country))
                    return 2.9f;
                else if ("GF".equals(country))
                    return 5.6f;
                else if ("PY".equals(country))
                    return 4.0f;
                else if ("CL".equals(country))
                    return 3.3f;
                else if ("AR".equals(country))
                    return 0.4f;
                else if ("UY".equals(country))
                    return 0.9f;
                else if ("CU".equals(country))
                    return 2.8f;
                else if ("DO".equals(country))
                    return 7.0f;
                else if ("HT".equals(country))
                    return 9.0f;
                else if ("JM".equals(country))
                    return 9.52f;
                else if ("PR".equals(country))
                    return 4.93f;
            }
        }

        return 0.0f;
    }

    /**
     * Any US locale gives 1.0 before the Asian test. Asian countries also need the matching
     * language, so ja_JP gives 80, while en_JP fails IsCountryAsiatic and gives 0.
     */
    private static float getHaploGroupC(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("US".equals(country))
            return 1.0f;
        else if (IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 7.0f;
            else if ("BT".equals(country) && language.equals("dz"))
                return 10.0f;
            else if ("BN".equals(country) && language.equals("ms"))
                return 10.0f;
            else if ("MM".equals(country) && language.equals("my"))
                return 10.0f;
            else if ("KH".equals(country) && language.equals("km"))
                return 10.0f;
            else if ("CN".equals(country) && language.equals("zh"))
                return 20.0f;
            else if ("IN".equals(country) && language.equals("hi"))
                return 1.4f;
            else if ("IN".equals(country) && language.equals("bn"))
                return 3.0f;
            else if ("IN".equals(country) && language.equals("gu"))
                return 15.0f;
            else if ("IN".equals(country) && language.equals("ks"))
                return 2.0f;
            else if ("IN".equals(country) && language.equals("pa"))
                return 3.0f;
            else if ("ID".equals(country) && language.equals("in"))
                return 15.0f;
            else if ("JP".equals(country) && language.equals("ja"))
                return 80.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 42.0f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 50.0f;
            else if ("LA".equals(country) && language.equals("lo"))
                return 10.0f;
            else if ("MN".equals(country) && language.equals("mn"))
                return 70.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 7.8f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 2.0f;
            else if ("PH".equals(country) && language.equals("fil"))
                return 10.0f;
            else if ("SG".equals(country) && language.equals("ms"))
                return 15.0f;
            else if ("TH".equals(country) && language.equals("th"))
                return 5.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 15.0f;
            else if ("AF".equals(country) && language.equals("uz"))
                return 15.0f;
            else if ("VN".equals(country) && language.equals("vi"))
                return 3.0f;
        }
        return 0.0f;
    }

    /**
     * US splits by language: chr or lkt give 60, es gives 4.5, and any other language gives 0.7.
     * CA, MX and PE are checked by country alone, so any language there gets the listed rate.
     */
    private static float getHaploGroupC3b(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("US".equals(country)) {
            if (language.equals("chr") || language.equals("lkt"))
                return 60.0f;
            else if (language.equals("es"))
                return 4.5f;
            else
                return 0.7f;
        } else if ("CA".equals(country))
            return 1.2f;
        else if ("MX".equals(country))
            return 4.5f;
        else if ("PE".equals(country))
            return 2.9f;

        return 0.0f;
    }

    /**
     * Always 0, so the parent E code is never listed.
     */
    private static float getHaploGroupE(final Locale locale) {
        return 0.0f;
    }

    /**
     * Only African countries under IsCountryAfric. BJ, LR, NE and GH share 55, and CD and CG share
     * 7.
     */
    private static float getHaploGroupE1a(final Locale locale) {
        final String country=locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("CM".equals(country))
                return 13.0f;
            else if ("BJ".equals(country) || "LR".equals(country) || "NE".equals(country) || "GH".equals(country))
                return 55.0f;
            else if ("NG".equals(country))
                return 30.0f;
            else if ("TG".equals(country))
                return 30.0f;
            else if ("ML".equals(country))
                return 25.0f;
            else if ("ZA".equals(country))
                return 1.0f;
            else if ("CD".equals(country) || "CG".equals(country))
                return 7.0f;
        }
        return 0.0f;
    }

    /**
     * Asian locales return 0 first, then US gives 9.28 and CA 4.6 for any language. Most European
     * checks use the country alone. Helpers are tried in chain order, so nl_BE gives 3.0, fr_BE
     * 8.0 and de_BE 5.0. ES splits by language: eu 1.0, ca 4.2, otherwise 9.0.
     */
    private static float getHaploGroupE3(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale))
            return 0.0f;
        else if ("US".equals(country))
            return 9.28f;
        else if ("CA".equals(country))
            return 4.6f;
        else if (IsCountryAmerican(locale)) {
            if ("MX".equals(country))
                return 22.44f;
            else if ("BZ".equals(country))
                return 27.0f;
            else if ("GT".equals(country))
                return 15.0f;
            else if ("SV".equals(country))
                return 32.88f;
            else if ("HN".equals(country))
                return 31.6f;
            else if ("NI".equals(country))
                return 32.52f;
            else if ("CR".equals(country))
                return 33.73f;
            else if ("PA".equals(country))
                return 26.58f;
            else if ("VE".equals(country))
                return 25.77f;
            else if ("CO".equals(country))
                return 24.4f;
            else if ("EC".equals(country))
                return 24.33f;
            else if ("PE".equals(country))
                return 23.51f;
            else if ("BR".equals(country))
                return 23.4f;
            else if ("BO".equals(country))
                return 18.21f;
            else if ("GY".equals(country))
                return 24.4f;
            else if ("SR".equals(country))
                return 20.64f;
            else if ("GF".equals(country))
                return 35.36f;
            else if ("PY".equals(country))
                return 28.95f;
            else if ("CL".equals(country))
                return 22.8f;
            else if ("AR".equals(country))
                return 10.12f;
            else if ("UY".equals(country))
                return 10.0f;
            else if ("CU".equals(country))
                return 23.2f;
            else if ("DO".equals(country))
                return 45.7f;
            else if ("HT".equals(country))
                return 54.27f;
            else if ("JM".equals(country))
                return 57.5f;
            else if ("PR".equals(country))
                return 33.36f;
        } else if ("AL".equals(country))
            return 35.0f;
        else if ("AM".equals(country))
            return 5.0f;
        else if ("IL".equals(country))
            return 23.0f;
        else if ("ES".equals(country))
            return language.equals("eu") ? 1.0f : language.equals("ca") ? 4.2f : 9.0f;
        else if ("BY".equals(country))
            return 4.6f;
        else if ("BA".equals(country))
            return 4.6f;
        else if ("BG".equals(country))
            return 20.0f;
        else if ("HR".equals(country))
            return 11.0f;
        else if ("CZ".equals(country))
            return 4.0f;
        else if ("DK".equals(country))
            return 3.0f;
        else if (IsHolland(locale))
            return 3.0f;
        else if ("GB".equals(country))
            return 3.0f;
        else if ("EE".equals(country))
            return 3.0f;
        else if ("FI".equals(country))
            return 2.0f;
        else if (IsFrench(locale))
            return 8.0f;
        else if (IsGerman(locale))
            return 5.0f;
        else if ("GR".equals(country) || "CY".equals(country))
            return 38.0f;
        else if ("HU".equals(country))
            return 9.0f;
        else if ("IE".equals(country))
            return 2.0f;
        else if (IsItalian(locale))
            return 14.0f;
        else if ("LV".equals(country) || "LT".equals(country))
            return 0.90f;
        else if ("MD".equals(country))
            return 10.0f;
        else if ("NO".equals(country))
            return 1.0f;
        else if ("PL".equals(country))
            return 4.50f;
        else if ("PT".equals(country))
            return 12.0f;
        else if ("RO".equals(country))
            return 19.60f;
        else if ("RU".equals(country))
            return 5.20f;
        else if (IsSerbian(locale))
            return 14.0f;
        else if ("SK".equals(country))
            return 2.0f;
        else if ("SI".equals(country))
            return 2.7f;
        else if (language.equals("sv") && "SE".equals(country))
            return 1.0f;
        else if ("TR".equals(country))
            return 11.0f;
        else if ("UA".equals(country))
            return 5.20f;
        else if ("GE".equals(country))
            return 5.0f;
        else if ("AZ".equals(country))
            return 11.0f;

        return 0.0f;
    }

    /**
     * African countries come first. Outside Africa only US gives a rate: es_US and pt_US, which
     * IsCountryAmerican accepts, get 19.2, and other US languages get 5.28.
     */
    private static float getHaploGroupE3a(final Locale locale) {
        final String country=locale.getCountry();

        if (IsCountryAfric(locale)) {
            if ("NG".equals(country))
                return 50.0f;
            else if ("BJ".equals(country))
                return 45.0f;
            else if ("GH".equals(country))
                return 45.0f;
            else if ("TG".equals(country))
                return 50.0f;
            else if ("SN".equals(country))
                return 50.0f;
            else if ("NE".equals(country))
                return 35.0f;
            else if ("LR".equals(country))
                return 45.0f;
            else if ("BW".equals(country) || "ZW".equals(country) || "ZM".equals(country))
                return 70.0f;
            else if ("ZA".equals(country))
                return 20.0f;
            else if ("ER".equals(country) || "ET".equals(country) || "SO".equals(country))
                return 90.0f;
            else if ("DJ".equals(country) || "KE".equals(country) || "TZ".equals(country))
                return 80.0f;
            else if ("UG".equals(country) || "ML".equals(country))
                return 60.0f;
            else if ("MG".equals(country))
                return 20.0f;
            else if ("BI".equals(country))
                return 95.0f;
            else if ("MZ".equals(country)) {
                return 85.0f;

            } else if ("CF".equals(country))
                return 5.0f;
            else if ("CD".equals(country) || "CG".equals(country))
                return 8.0f;
            else if ("SD".equals(country))
                return 25.0f;
            else if ("RW".equals(country))
                return 35.0f;
        } else {
            if ("US".equals(country)) {
                if (IsCountryAmerican(locale))
                    return 19.2f;
                else
                    return 5.28f;
            }

        }

        return 0.0f;
    }

    /**
     * Afro-Arabic countries are tested before Arabic ones, so ar_EG gives 70 and ar_JO 35. IL and
     * BG are matched by country alone. In other African countries only BI, SN, SD and SO get a
     * rate.
     */
    private static float getHaploGroupE3b(final Locale locale) {
        final String country=locale.getCountry();

        if (IsCountryAfroArabic(locale))
            return 70.0f;
        else if (IsCountryArabic(locale))
            return 35.0f;
        else if ("IL".equals(country))
            return 20.0f;
        else if ("BG".equals(country))
            return 0.6f;
        else if (IsCountryAfric(locale)) {
            if ("BI".equals(country) || "SN".equals(country) || "SD".equals(country))
                return 10.0f;
            else if ("SO".equals(country))
                return 5.0f;
        }

        return 0.0f;
    }

    /**
     * The Asian branch needs both an Asian language and an Asian country. Outside it, US gives 2.3
     * for en, 1.8 for es and 0 for other languages. Catalan ES at 8.0 is tested before plain ES at
     * 5.0, so eu_ES also gets 5.0.
     */
    private static float getHaploGroupG(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsLanguageAsiatic(locale) && IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 5.0f;
            else if ("IN".equals(country) && language.equals("hi"))
                return 0.1f;
            else if ("IN".equals(country) && language.equals("bn"))
                return 3.0f;
            else if ("IN".equals(country) && language.equals("ks"))
                return 2.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 12.0f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 8.0f;
            else if ("LK".equals(country) && language.equals("si"))
                return 15.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 45.0f;
        } else {
            if ("US".equals(country)) {
                if (language.equals("en"))
                    return 2.3f;
                else if (language.equals("es"))
                    return 1.8f;
            } else if ("CA".equals(country) && language.equals("en"))
                return 3.75f;
            else if (IsCountryAmerican(locale)) {
                if ("MX".equals(country))
                    return 1.8f;
                else if ("BZ".equals(country))
                    return 1.65f;
                else if ("GT".equals(country))
                    return 1.0f;
                else if ("SV".equals(country))
                    return 2.6f;
                else if ("HN".equals(country))
                    return 2.270f;
                else if ("NI".equals(country))
                    return 2.4f;
                else if ("CR".equals(country))
                    return 2.350f;
                else if ("PA".equals(country))
                    return 2.1f;
                else if ("VE".equals(country))
                    return 2.650f;
                else if ("CO".equals(country))
                    return 2.550f;
                else if ("EC".equals(country))
                    return 1.850f;
                else if ("PE".equals(country))
                    return 1.8f;
                else if ("BO".equals(country))
                    return 1.450f;
                else if ("PY".equals(country))
                    return 2.750f;
                else if ("CL".equals(country))
                    return 3.0f;
                else if ("AR".equals(country))
                    return 4.420f;
                else if ("UY".equals(country))
                    return 4.55f;
                else if ("CU".equals(country))
                    return 3.5f;
                else if ("DO".equals(country))
                    return 0.15f;
                else if ("HT".equals(country))
                    return 0.015f;
                else if ("JM".equals(country))
                    return 0.16f;
                else if ("PR".equals(country))
                    return 2.1f;
            } else {
                if ("AL".equals(country))
                    return 3.0f;
                else if ("AM".equals(country) || "IL".equals(country))
                    return 10.0f;
                else if ("BA".equals(country) || "BG".equals(country))
                    return 4.0f;
                else if ("ES".equals(country) && language.equals("ca"))
                    return 8.0f;
                else if (IsHolland(locale))
                    return 4.0f;
                else if ("CZ".equals(country))
                    return 5.1f;
                else if ("HR".equals(country))
                    return 3.0f;
                else if (IsAngloSaxe(locale) || IsGerman(locale) || "SK".equals(country))
                    return 5.0f;
                else if ("ES".equals(country))
                    return 5.0f;
                else if (("GR".equals(country) || "CY".equals(country)) && language.equals("el"))
                    return 5.63f;
                else if ("HU".equals(country))
                    return 3.80f;
                else if (IsItalian(locale))
                    return 12.0f;
                else if ("MD".equals(country))
                    return 2.0f;
                else if ("HR".equals(country))
                    return 3.0f;
                else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                    return 1.0f;
                else if ("RO".equals(country))
                    return 2.2f;
                else if (IsSerbian(locale))
                    return 4.0f;
                else if ("SI".equals(country) && language.equals("sl"))
                    return 2.7f;
                else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
                    return 5.63f;
                else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                    return 11.0f;
                else if ("UA".equals(country) && language.equals("uk"))
                    return 2.0f;
                else if ("GE".equals(country) && language.equals("ka"))
                    return 10.0f;
                else if ("AZ".equals(country) && language.equals("az"))
                    return 11.0f;
            }
        }

        return 0.0f;
    }

    /**
     * Only Asian locales with the matching language get a rate, for example hi_IN at 23. Every
     * other locale gives 0.
     */
    private static float getHaploGroupH(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsLanguageAsiatic(locale) && IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 35.0f;
            else if ("IN".equals(country) && language.equals("hi"))
                return 23.0f;
            else if ("IN".equals(country) && language.equals("bn"))
                return 10.0f;
            else if ("IN".equals(country) && language.equals("gu"))
                return 14.0f;
            else if ("IN".equals(country) && language.equals("ks"))
                return 10.0f;
            else if ("IN".equals(country) && language.equals("pa"))
                return 4.6f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 5.0f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 7.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 11.7f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 6.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 7.0f;
            else if ("AF".equals(country) && language.equals("uz"))
                return 7.0f;
        }
        return 0.0f;
    }

    private static float getHaploGroupI(final Locale locale) {
        return 0.0f;
    }

    /**
     * CZ matches any language and is tested first. Among IsAngloSaxe locales, US gives 6.5, CA
     * 10.3, and GB, IE, AU, NZ and ZA 15. American locales not caught earlier use the four-country
     * table at the end.
     */
    private static float getHaploGroupI1a(final Locale locale) {
        final String language= locale.getLanguage();
        final String country= locale.getCountry();

        if ("CZ".equals(country))
            return 15.0f;
        else if ("DK".equals(country) && language.equals("da"))
            return 35.0f;
        else if (IsAngloSaxe(locale)) {
            if ("US".equals(country))
                return 6.5f;
            else if ("CA".equals(country))
                return 10.3f;
            else
                return 15.0f;
        } else if ("EE".equals(country) && language.equals("et"))
            return 15.6f;
        else if ("BY".equals(country) && language.equals("be"))
            return 19.0f;
        else if ("FI".equals(country) && language.equals("fi"))
            return 22.0f;
        else if (IsGerman(locale))
            return 35.0f;
        else if ("HU".equals(country) && language.equals("hu"))
            return 8.0f;
        else if ("IS".equals(country) && language.equals("is"))
            return 34.25f;
        else if ("IE".equals(country) && language.equals("ga"))
            return 14.86f;
        else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
            return 37.0f;
        else if ("PL".equals(country) && language.equals("pl"))
            return 17.3f;
        else if ("RU".equals(country) && language.equals("ru"))
            return 14.50f;
        else if ("SK".equals(country) && language.equals("sk"))
            return 13.60f;
        else if ("SI".equals(country) && language.equals("sl"))
            return 30.70f;
        else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
            return 42.0f;
        else if ("UA".equals(country) && language.equals("uk"))
            return 5.0f;

        else if (IsCountryAmerican(locale)) {
            if ("PY".equals(country))
                return 8.0f;
            else if ("CL".equals(country))
                return 7.8f;
            else if ("AR".equals(country))
                return 11.5f;
            else if ("UY".equals(country))
                return 11.83f;
        }

        return 0.0f;
    }

    /**
     * IL and the IsFrench and IsItalian locales are matched without a country-language pair. fr_FR
     * gets 17.4, and fr_GF gets 3.828 through its own test at the end.
     */
    private static float getHaploGroupI1c(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("IL".equals(country))
            return 4.0f;
        else if ("BA".equals(country) && language.equals("bs"))
            return 5.0f;
        else if ("HR".equals(country) && language.equals("hr"))
            return 6.0f;
        else if ("CZ".equals(country) && language.equals("cs"))
            return 3.3f;
        else if (IsFrench(locale))
            return 17.4f;
        else if ("HU".equals(country) && language.equals("hu"))
            return 2.0f;
        else if (IsItalian(locale))
            return 4.0f;
        else if ("US".equals(country) && language.equals("en"))
            return 0.8f;
        else if (IsCountryAmerican(locale) && "GF".equals(country) && language.equals("fr"))
            return 3.828f;
        return 0.0f;
    }

    /**
     * en_US and en_CA are tested before IsAngloSaxe, which gives 9.0 to the other English locales
     * such as en_GB. es_US fails every test before the American table and gets 6.0 there.
     */
    private static float getHaploGroupI2(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("AL".equals(country) && language.equals("sq"))
            return 14.0f;
        else if ("AM".equals(country) && language.equals("hy"))
            return 4.0f;
        else if ("BA".equals(country) && language.equals("bs"))
            return 44.0f;
        else if ("BG".equals(country) && language.equals("bg"))
            return 25.0f;
        else if ("ES".equals(country) && language.equals("ca"))
            return 4.2f;
        else if ("HR".equals(country) && language.equals("hr"))
            return 38.0f;
        else if ("US".equals(country) && language.equals("en"))
            return 2.73f;
        else if ("CA".equals(country) && language.equals("en"))
            return 4.13f;
        else if (IsAngloSaxe(locale))
            return 9.0f;
        else if (IsGerman(locale))
            return 7.0f;
        else if (("GR".equals(country) || "CY".equals(country)) && language.equals("el"))
            return 16.2f;
        else if ("HU".equals(country) && language.equals("hu"))
            return 15.0f;
        else if (IsItalian(locale))
            return 7.0f;
        else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
            return 5.0f;
        else if ("MD".equals(country) && language.equals("ro"))
            return 35.0f;
        else if ("RO".equals(country) && language.equals("ro"))
            return 22.30f;
        else if (IsSerbian(locale))
            return 34.0f;
        else if ("ES".equals(country) && language.equals("es"))
            return 6.0f;
        else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
            return 3.0f;
        else if ("UA".equals(country) && language.equals("uk"))
            return 7.0f;
        else if ("GE".equals(country) && language.equals("ka"))
            return 4.0f;
        else if ("KZ".equals(country) && language.equals("kk"))
            return 4.50f;

        else if (IsCountryAmerican(locale)) {
            if ("MX".equals(country) || "US".equals(country))
                return 6.0f;
            else if ("BZ".equals(country))
                return 2.0f;
            else if ("GT".equals(country))
                return 1.2f;
            else if ("SV".equals(country))
                return 3.120f;
            else if ("HN".equals(country))
                return 2.730f;
            else if ("NI".equals(country))
                return 2.88f;
            else if ("CR".equals(country))
                return 2.820f;
            else if ("PA".equals(country))
                return 2.520f;
            else if ("VE".equals(country))
                return 3.180f;
            else if ("CO".equals(country))
                return 3.0f;
            else if ("EC".equals(country))
                return 2.22f;
            else if ("PE".equals(country))
                return 2.154f;
            else if ("BO".equals(country))
                return 1.74f;
            else if ("PY".equals(country))
                return 3.3f;
            else if ("CL".equals(country))
                return 3.6f;
            else if ("UY".equals(country))
                return 5.460f;
            else if ("CU".equals(country))
                return 4.26f;
            else if ("DO".equals(country))
                return 0.18f;
            else if ("HT".equals(country))
                return 0.018f;
            else if ("JM".equals(country))
                return 0.2f;
            else if ("PR".equals(country))
                return 2.520f;
        }

        return 0.0f;
    }

    /**
     * Only Asian locales. AF splits by language: uz gives 6, fa gives 20.
     */
    private static float getHaploGroupJ(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("AF".equals(country) && language.equals("uz"))
                return 6.0f;
            else if ("AF".equals(country) && language.equals("fa"))
                return 20.0f;
            else if ("BD".equals(country) && language.equals("bn"))
                return 12.0f;
            else if ("IN".equals(country) && language.equals("hi"))
                return 9.0f;
            else if ("IN".equals(country) && language.equals("bn"))
                return 10.0f;
            else if ("IN".equals(country) && language.equals("gu"))
                return 20.0f;
            else if ("IN".equals(country) && language.equals("ks"))
                return 10.0f;
            else if ("IN".equals(country) && language.equals("pa"))
                return 21.20f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 10.0f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 27.0f;
            else if ("LK".equals(country) && language.equals("si"))
                return 10.0f;
            else if ("IR".equals(country) && language.equals("fa"))
                return 20.0f;
        }
        return 0.0f;
    }

    /**
     * Arabic countries outside North Africa give 55. ar_EG fails the African and American tests
     * and matches nothing in the European chain, so it gives 0. en_US and en_CA are tested before
     * IsAngloSaxe, which gives 1.0 to the rest.
     */
    private static float getHaploGroupJ1(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryArabic(locale) && !IsCountryAfroArabic(locale))
            return 55.0f;
        else if (IsCountryAfric(locale)) {
            if ("ER".equals(country))
                return 7.0f;
            else if ("ET".equals(country))
                return 5.0f;
            else if ("MG".equals(country))
                return 4.0f;
        } else if (IsCountryAmerican(locale)) {
            if ("GF".equals(country))
                return 0.946f;
            else if ("CL".equals(country))
                return 0.6f;
            else if ("AR".equals(country))
                return 0.884f;
            else if ("UY".equals(country))
                return 0.91f;
        } else
            if ("AM".equals(country) && language.equals("hy"))
                return 11.0f;
            else if ("IL".equals(country))
                return 38.0f;
            else if ("ES".equals(country) && language.equals("eu"))
                return 4.0f;
            else if ("ES".equals(country) && language.equals("ca"))
                return 4.2f;
            else if ("BY".equals(country) && language.equals("be"))
                return 3.3f;
            else if ("BA".equals(country) && language.equals("bs"))
                return 2.0f;
            else if ("BG".equals(country) && language.equals("bg"))
                return 3.4f;
            else if ("HR".equals(country) && language.equals("hr"))
                return 1.0f;
            else if ("CZ".equals(country) && language.equals("cs"))
                return 4.7f;
            else if (IsHolland(locale))
                return 5.0f;
            else if ("US".equals(country) && language.equals("en"))
                return 0.8f;
            else if ("CA".equals(country) && language.equals("en"))
                return 1.745f;
            else if (IsAngloSaxe(locale))
                return 1.0f;
            else if ("EE".equals(country) && language.equals("et"))
                return 1.0f;
            else if (IsFrench(locale))
                return 4.3f;
            else if (IsGerman(locale))
                return 1.0f;
            else if ("HU".equals(country) && language.equals("hu"))
                return 7.0f;
            else if (IsItalian(locale))
                return 4.0f;
            else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                return 1.0f;
            else if ("PL".equals(country) && language.equals("pl"))
                return 2.5f;
            else if ("RO".equals(country) && language.equals("ro"))
                return 2.20f;
            else if ("RU".equals(country) && language.equals("ru"))
                return 3.3f;
            else if (IsSerbian(locale))
                return 2.0f;
            else if ("SI".equals(country) && language.equals("sl"))
                return 4.0f;
            else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                return 33.0f;
            else if ("UA".equals(country) && language.equals("uk"))
                return 3.30f;

            else if ("GE".equals(country) && language.equals("ka"))
                return 5.0f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 15.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 1.0f;

        return 0.0f;
    }

    /**
     * Same layout as getHaploGroupJ1. Arabic countries outside North Africa give 30, and American
     * locales get a rate only for CL, AR and UY.
     */
    private static float getHaploGroupJ2(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryArabic(locale) && !IsCountryAfroArabic(locale))
            return 30.0f;
        else if (IsCountryAmerican(locale)) {
            if ("CL".equals(country))
                return 3.0f;
            else if ("AR".equals(country))
                return 4.420f;
            else if ("UY".equals(country))
                return 4.550f;
        } else if ("AL".equals(country) && language.equals("sq"))
            return 24.0f;
        else if ("AM".equals(country) && language.equals("hy"))
            return 25.0f;
        else if ("BA".equals(country) && language.equals("bs"))
            return 10.0f;
        else if ("BG".equals(country) && language.equals("bg"))
            return 10.50f;
        else if ("HR".equals(country) && language.equals("hr"))
            return 6.0f;
        else if ("US".equals(country) && language.equals("en"))
            return 2.0f;
        else if ("CA".equals(country) && language.equals("en"))
            return 3.190f;
        else if (IsAngloSaxe(locale))
            return 3.0f;
        else if (IsGerman(locale))
            return 5.0f;
        else if ("HU".equals(country) && language.equals("hu"))
            return 10.0f;
        else if (IsItalian(locale))
            return 14.0f;
        else if ("RO".equals(country) && language.equals("ro"))
            return 16.20f;
        else if (IsSerbian(locale))
            return 9.0f;
        else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
            return 1.0f;
        else if ("UA".equals(country) && language.equals("uk"))
            return 7.0f;
        else if ("GE".equals(country) && language.equals("ka"))
            return 20.0f;
        else if ("AZ".equals(country) && language.equals("az"))
            return 15.0f;
        return 0.0f;
    }

    /**
     * Always 0, so the parent K code is never listed.
     */
    private static float getHaploGroupK(final Locale locale) {
        return 0.0f;
    }

    /**
     * Only kk_KZ gets a rate, 5.0, so N is listed for that one locale.
     */
    private static float getHaploGroupN(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("KZ".equals(country) && language.equals("kk"))
            return 5.0f;
        return 0.0f;
    }

    /**
     * en_US and en_CA come before the American test. American locales get a rate only for CL, AR
     * and UY, and the European chain covers the rest, with fi_FI highest at 63.2.
     */
    private static float getHaploGroupN3(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("US".equals(country) && language.equals("en"))
            return 0.3f;
        else if ("CA".equals(country) && language.equals("en"))
            return 1.0f;
        else if (IsCountryAmerican(locale)) {
            if ("CL".equals(country))
                return 0.6f;
            else if ("AR".equals(country))
                return 0.884f;
            else if ("UY".equals(country))
                return 0.91f;
        } else
            if ("AM".equals(country) && language.equals("hy"))
                return 0.25f;
            else if ("IL".equals(country))
                return 0.2f;
            else if ("BY".equals(country) && language.equals("be"))
                return 9.5f;
            else if ("BA".equals(country) && language.equals("bs"))
                return 4.0f;
            else if ("BG".equals(country) && language.equals("bg"))
                return 0.5f;
            else if ("HR".equals(country) && language.equals("hr"))
                return 0.64f;
            else if ("CZ".equals(country) && language.equals("cs"))
                return 1.6f;
            else if (IsHolland(locale))
                return 0.3f;
            else if ("EE".equals(country) && language.equals("et"))
                return 40.6f;
            else if ("FI".equals(country) && language.equals("fi"))
                return 63.2f;
            else if ("HU".equals(country) && language.equals("hu"))
                return 1.0f;
            else if (IsGerman(locale))
                return 1.0f;
            else if ("LV".equals(country) && language.equals("lv"))
                return 42.1f;
            else if ("LT".equals(country) && language.equals("lt"))
                return 43.0f;
            else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                return 2.0f;
            else if ("PL".equals(country) && language.equals("pl"))
                return 3.7f;
            else if ("RO".equals(country) && language.equals("ro"))
                return 0.6f;
            else if ("RU".equals(country) && language.equals("ru"))
                return 17.0f;
            else if (IsSerbian(locale))
                return 3.0f;
            else if ("SK".equals(country) && language.equals("sk"))
                return 1.0f;
            else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
                return 7.0f;
            else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                return 4.0f;

            else if ("UA".equals(country) && language.equals("uk"))
                return 2.0f;
            else if ("GE".equals(country) && language.equals("ka"))
                return 0.25f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 4.0f;

            return 0.0f;
    }

    /**
     * The Asian branch matches country and language, for example zh_CN at 50 and ko_KR at 80.
     * haw_US is Asiatic and takes 80 in that branch. Among African countries only MG gives a rate,
     * 60.
     */
    private static float getHaploGroupO(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 10.0f;
            else if ("BT".equals(country) && language.equals("dz"))
                return 80.0f;
            else if ("BN".equals(country) && language.equals("ms"))
                return 80.0f;
            else if ("MM".equals(country) && language.equals("my"))
                return 80.0f;
            else if ("HK".equals(country) && language.equals("km"))
                return 80.0f;
            else if ("CN".equals(country) && language.equals("zh"))
                return 50.0f;
            else if ("KH".equals(country) && language.equals("zh"))
                return 70.0f;
            else if ("IN".equals(country) && language.equals("hi"))
                return 18.0f;
            else if ("IN".equals(country) && language.equals("bn"))
                return 3.0f;
            else if ("ID".equals(country) && language.equals("in"))
                return 75.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 4.10f;
            else if ("KP".equals(country) && language.equals("ko"))
                return 80.0f;
            else if ("KR".equals(country) && language.equals("ko"))
                return 80.0f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 10.0f;
            else if ("LA".equals(country) && language.equals("lo"))
                return 80.0f;
            else if ("MY".equals(country) && language.equals("ms"))
                return 80.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 20.8f;
            else if ("PH".equals(country) && language.equals("fil"))
                return 80.0f;
            else if ("SG".equals(country) && language.equals("ms"))
                return 55.0f;
            else if ("LK".equals(country) && language.equals("si"))
                return 20.0f;
            else if ("TH".equals(country) && language.equals("th"))
                return 80.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 10.0f;
            else if ("VN".equals(country) && language.equals("vi"))
                return 80.0f;
            else if ("US".equals(country) && language.equals("haw"))
                return 80.0f;
        } else if (IsCountryAfric(locale)) {
            if ("MG".equals(country))
                return 60.0f;
        }
        else
            if ("US".equals(country) && language.equals("haw"))
                return 0.7f;

        return 0.0f;
    }

    /**
     * The Asian branch matches country and language. Outside Asia only the European pairs listed
     * give small rates, such as nb_NO at 3.0.
     */
    private static float getHaploGroupQ(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 2.0f;
            else if ("IN".equals(country) && language.equals("ks"))
                return 6.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 2.30f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 10.0f;
            else if ("MN".equals(country) && language.equals("mn"))
                return 15.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 1.3f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 4.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 7.0f;
            else if ("AF".equals(country) && language.equals("fa"))
                return 5.0f;
            else if ("IR".equals(country) && language.equals("fa"))
                return 5.0f;
        } else
            if ("AM".equals(country) && language.equals("hy"))
                return 0.25f;
            else if ("BG".equals(country) && language.equals("bg"))
                return 0.5f;
            else if ("HR".equals(country) && language.equals("hr"))
                return 0.73f;
            else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                return 3.0f;
            else if ("RO".equals(country) && language.equals("ro"))
                return 0.6f;
            else if (IsSerbian(locale))
                return 1.0f;
            else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
                return 3.0f;
            else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                return 1.0f;
            else if ("GE".equals(country) && language.equals("ka"))
                return 0.25f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 1.0f;
            return 0.0f;
    }

    /**
     * US splits by language: chr or lkt give 25, es gives 19.5, en gives 0.48, and any other
     * language gives 0. CA needs en, and listed American countries such as GT and BO get 55.
     */
    private static float getHaploGroupQ3(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("US".equals(country)) {
            if (language.equals("chr") || language.equals("lkt"))
                return 25.0f;
            else if (language.equals("es"))
                return 19.5f;
            else if (language.equals("en"))
                return 0.48f;
        } else if ("CA".equals(country) && language.equals("en"))
            return 0.6f;
        else if (IsCountryAmerican(locale)) {
            if ("MX".equals(country))
                return 19.5f;
            else if ("BZ".equals(country))
                return 21.0f;
            else if ("GT".equals(country))
                return 55.0f;
            else if ("HN".equals(country))
                return 7.0f;
            else if ("NI".equals(country))
                return 5.0f;
            else if ("CR".equals(country))
                return 2.0f;
            else if ("PA".equals(country))
                return 6.0f;
            else if ("VE".equals(country))
                return 2.0f;
            else if ("CO".equals(country))
                return 2.0f;
            else if ("EC".equals(country))
                return 12.5f;
            else if ("PE".equals(country))
                return 26.10f;
            else if ("BO".equals(country))
                return 55.0f;
            else if ("GY".equals(country))
                return 9.10f;
            else if ("SR".equals(country))
                return 4.0f;
            else if ("GF".equals(country))
                return 12.0f;
            else if ("PY".equals(country))
                return 2.0f;
            else if ("PR".equals(country))
                return 10.2f;
        }

        return 0.0f;
    }

    /**
     * Always 0, so the parent R code is never listed.
     */
    private static float getHaploGroupR(final Locale locale) {
        return 0.0f;
    }

    /**
     * Asian locales with a matching language come first, then the American table, then the
     * European chain. en_US reaches the European chain and gets 9.64, while es_US is American and
     * gets 0.72.
     */
    private static float getHaploGroupR1a(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("AF".equals(country)) {
                if (language.equals("fa")) {
                    return 40.0f;
                } else if (language.equals("uz"))
                    return 18.0f;
            } else if ("BD".equals(country) && language.equals("bn"))
                return 21.0f;
            else if ("CN".equals(country) && language.equals("zh"))
                return 10.0f;
            else if ("IN".equals(country)) {
                if (language.equals("hi"))
                    return 28.30f;
                else if (language.equals("bn"))
                    return 39.0f;
                else if (language.equals("gu"))
                    return 24.1f;
                else if (language.equals("ks"))
                    return 23.0f;
                else if (language.equals("pa"))
                    return 47.0f;
            } else if ("KZ".equals(country) && language.equals("kk"))
                return 18.0f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 5.0f;
            else if ("MN".equals(country) && language.equals("mn"))
                return 10.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 35.10f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 35.0f;
            else if ("LK".equals(country) && language.equals("si"))
                return 40.0f;
            else if ("UZ".equals(country) && language.equals("uz"))
                return 10.0f;
            else if ("IR".equals(country) && language.equals("fa"))
                return 40.0f;
        } else if (IsCountryAmerican(locale)) {
            if ("MX".equals(country) || "US".equals(country))
                return 0.720f;
            else if ("BZ".equals(country))
                return 0.660f;
            else if ("GT".equals(country))
                return 0.400f;
            else if ("SV".equals(country))
                return 1.000f;
            else if ("HN".equals(country))
                return 0.910f;
            else if ("NI".equals(country))
                return 0.960f;
            else if ("CR".equals(country))
                return 0.940f;
            else if ("PA".equals(country))
                return 14.840f;
            else if ("VE".equals(country))
                return 1.000f;
            else if ("CO".equals(country))
                return 1.0f;
            else if ("EC".equals(country))
                return 0.740f;
            else if ("PE".equals(country))
                return 0.718f;
            else if ("BR".equals(country))
                return 0.650f;
            else if ("BO".equals(country))
                return 0.580f;
            else if ("GY".equals(country))
                return 0.100f;
            else if ("SR".equals(country))
                return 6.00f;
            else if ("GF".equals(country))
                return 37.22f;
            else if ("PY".equals(country))
                return 1.10f;
            else if ("CL".equals(country))
                return 7.2f;
            else if ("AR".equals(country))
                return 10.60f;
            else if ("UY".equals(country))
                return 10.92f;
            else if ("CU".equals(country))
                return 1.42f;
            else if ("DO".equals(country))
                return 0.06f;
            else if ("HT".equals(country))
                return 0.006f;
            else if ("JM".equals(country))
                return 1.364f;
            else if ("PR".equals(country))
                return 0.84f;
        } else
            if ("AL".equals(country) && language.equals("sq"))
                return 4.0f;
            else if ("AM".equals(country) && language.equals("hy"))
                return 1.7f;
            else if ("BY".equals(country) && language.equals("be"))
                return 51.0f;
            else if ("BA".equals(country) && language.equals("bs"))
                return 15.0f;
            else if ("BG".equals(country) && language.equals("bg"))
                return 17.0f;
            else if ("HR".equals(country) && language.equals("hr"))
                return 22.0f;
            else if ("CZ".equals(country) && language.equals("cs"))
                return 34.20f;
            else if ("DK".equals(country) && language.equals("da"))
                return 17.0f;
            else if (IsHolland(locale))
                return 3.5f;
            else if ("US".equals(country) && language.equals("en"))
                return 9.64f;
            else if ("CA".equals(country) && language.equals("en"))
                return 6.76f;
            else if (IsAngloSaxe(locale))
                return 4.0f;
            else if ("EE".equals(country) && language.equals("et"))
                return 37.30f;
            else if ("FI".equals(country) && language.equals("fi"))
                return 9.0f;
            else if (IsGerman(locale))
                return 12.0f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 1.0f;
            else if (("GR".equals(country) || "CY".equals(country)) && language.equals("el"))
                return 13.38f;
            else if ("HU".equals(country) && language.equals("hu"))
                return 28.0f;
            else if ("IS".equals(country) && language.equals("is"))
                return 23.760f;
            else if ("IE".equals(country) && language.equals("ga"))
                return 0.450f;
            else if (IsItalian(locale))
                return 3.0f;
            else if ("LV".equals(country) && language.equals("lv"))
                return 39.5f;
            else if ("LT".equals(country) && language.equals("lt"))
                return 36.0f;
            else if ("MD".equals(country) && language.equals("ro"))
                return 35.0f;
            else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                return 25.0f;
            else if ("PL".equals(country) && language.equals("pl"))
                return 57.0f;
            else if ("PT".equals(country) && language.equals("pt"))
                return 1.0f;
            else if ("RO".equals(country) && language.equals("ro"))
                return 20.1f;
            else if ("RU".equals(country) && language.equals("ru"))
                return 46.0f;
            else if (IsSerbian(locale))
                return 20.0f;
            else if ("SK".equals(country) && language.equals("sk"))
                return 42.0f;
            else if ("SI".equals(country) && language.equals("sl"))
                return 38.70f;
            else if ("ES".equals(country) && language.equals("es"))
                return 2.0f;
            else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
                return 18.0f;
            else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                return 7.0f;

            else if ("GE".equals(country) && language.equals("ka"))
                return 15.0f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 9.0f;

            return 0.0f;
    }

    /**
     * Asian locales, then American ones, then the European chain. es_US is caught by the American
     * table at 26.76. en_US reaches the US test in the European chain and gets 34, and any other
     * non-American US language gets 2.
     */
    private static float getHaploGroupR1b(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("IN".equals(country)) {
                if (language.equals("hi"))
                    return 0.5f;
                else if (language.equals("bn"))
                    return 6.5f;
                else if (language.equals("gu"))
                    return 2.0f;
                else if (language.equals("ks"))
                    return 10.0f;
                else if (language.equals("pa"))
                    return 7.60f;
            } else if ("SG".equals(country) && language.equals("ms"))
                return 5.0f;
            else if ("KZ".equals(country) && language.equals("kk"))
                return 6.0f;
            else if ("AF".equals(country) && language.equals("fa"))
                return 9.0f;
            else if ("MN".equals(country) && language.equals("mn"))
                return 5.0f;
            else if ("AF".equals(country) && language.equals("uz"))
                return 18.0f;
            else if ("IR".equals(country) && language.equals("fa"))
                return 9.0f;
        } else if (IsCountryAmerican(locale)) {
            if ("MX".equals(country) || "US".equals(country))
                return 26.760f;
            else if ("BZ".equals(country))
                return 21.780f;
            else if ("GT".equals(country))
                return 13.2f;
            else if ("SV".equals(country))
                return 34.320f;
            else if ("HN".equals(country))
                return 30.0f;
            else if ("NI".equals(country))
                return 31.680f;
            else if ("CR".equals(country))
                return 31.0f;
            else if ("PA".equals(country))
                return 27.720f;
            else if ("VE".equals(country))
                return 35.0f;
            else if ("CO".equals(country))
                return 33.660f;
            else if ("EC".equals(country))
                return 24.420f;
            else if ("PE".equals(country))
                return 23.700f;
            else if ("BR".equals(country))
                return 39.0f;
            else if ("BO".equals(country))
                return 19.140f;
            else if ("GY".equals(country))
                return 5.0f;
            else if ("SR".equals(country))
                return 5.0f;
            else if ("GF".equals(country))
                return 5.0f;
            else if ("PY".equals(country))
                return 36.30f;
            else if ("CL".equals(country))
                return 27.0f;
            else if ("AR".equals(country))
                return 39.78f;
            else if ("UY".equals(country))
                return 40.95f;
            else if ("CU".equals(country))
                return 47.0f;
            else if ("DO".equals(country))
                return 20.0f;
            else if ("HT".equals(country))
                return 2.0f;
            else if ("JM".equals(country))
                return 2.0f;
            else if ("PR".equals(country))
                return 27.720f;
        } else
            if ("AL".equals(country) && language.equals("sq"))
                return 19.0f;
            else if ("AM".equals(country) && language.equals("hy"))
                return 30.0f;
            else if ("ES".equals(country) && language.equals("eu"))
                return 92.5f;
            else if ("BY".equals(country) && language.equals("be"))
                return 4.2f;
            else if ("BA".equals(country) && language.equals("bs"))
                return 4.0f;
            else if ("BG".equals(country) && language.equals("bg"))
                return 11.0f;
            else if ("ES".equals(country) && language.equals("ca"))
                return 79.20f;
            else if ("HR".equals(country) && language.equals("hr"))
                return 8.0f;
            else if ("CZ".equals(country) && language.equals("cs"))
                return 30.0f;
            else if ("DK".equals(country) && language.equals("da"))
                return 42.0f;
            else if (IsHolland(locale))
                return 50.0f;
            else if ("US".equals(country)) {
                if (language.equals("en") || language.equals("es"))
                    return 34.0f;
                else
                    return 2.0f;
            }
            else if ("CA".equals(country) && language.equals("en"))
                return 50.20f;
            else if (IsAngloSaxe(locale))
                return 60.0f;
            else if ("EE".equals(country) && language.equals("et"))
                return 9.0f;
            else if ("FI".equals(country) && language.equals("fi"))
                return 2.0f;
            else if (IsFrench(locale))
                return 52.2f;
            else if (IsGerman(locale))
                return 45.0f;
            else if (("GR".equals(country) || "CY".equals(country)) && language.equals("el"))
                return 16.2f;
            else if ("HU".equals(country) && language.equals("hu"))
                return 16.5f;
            else if ("IS".equals(country) && language.equals("is"))
                return 41.440f;
            else if ("IE".equals(country) && language.equals("ga"))
                return 81.53f;
            else if (IsItalian(locale))
                return 39.0f;
            else if ("LV".equals(country) && language.equals("lv"))
                return 5.0f;
            else if ("LT".equals(country) && language.equals("lt"))
                return 5.0f;
            else if ("MD".equals(country) && language.equals("ro"))
                return 10.0f;
            else if (("NO".equals(country) || "SJ".equals(country)) && language.equals("nb"))
                return 24.0f;
            else if ("PL".equals(country) && language.equals("pl"))
                return 11.6f;
            else if ("PT".equals(country) && language.equals("pt"))
                return 60.0f;
            else if ("RO".equals(country) && language.equals("ro"))
                return 10.1f;
            else if ("RU".equals(country) && language.equals("ru"))
                return 6.7f;
            else if (IsSerbian(locale))
                return 5.0f;
            else if ("SK".equals(country) && language.equals("sk"))
                return 20.0f;
            else if ("SI".equals(country) && language.equals("sl"))
                return 21.30f;

            else if ("ES".equals(country) && language.equals("es"))
                return 66.0f;
            else if ("SK".equals(country) && language.equals("sk"))
                return 20.0f;
            else if (("SE".equals(country) || "AX".equals(country) || "FI".equals(country)) && language.equals("sv"))
                return 20.0f;
            else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
                return 16.0f;

            else if ("UA".equals(country) && language.equals("uk"))
                return 4.0f;
            else if ("GE".equals(country) && language.equals("ka"))
                return 40.0f;
            else if ("AZ".equals(country) && language.equals("az"))
                return 10.0f;

        return 0.0f;
    }

    /**
     * Only Asian locales with a matching language. IN splits by language, with bn highest at 22.6.
     */
    private static float getHaploGroupR2(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if (IsCountryAsiatic(locale)) {
            if ("BD".equals(country) && language.equals("bn"))
                return 7.0f;
            else if ("BT".equals(country) && language.equals("dz"))
                return 10.0f;
            else if ("IN".equals(country)) {
                if (language.equals("hi"))
                    return 13.5f;
                else if (language.equals("bn"))
                    return 22.6f;
                else if (language.equals("gu"))
                    return 3.5f;
                else if (language.equals("ks"))
                    return 13.0f;
                else if (language.equals("pa"))
                    return 4.0f;
            } else if ("KZ".equals(country) && language.equals("kk"))
                return 1.40f;
            else if ("KG".equals(country) && language.equals("ky"))
                return 2.0f;
            else if ("NP".equals(country) && language.equals("ne"))
                return 10.4f;
            else if ("PK".equals(country) && language.equals("pa"))
                return 12.0f;
            else if ("LK".equals(country) && language.equals("si"))
                return 7.0f;
        }
        return 0.0f;
    }

    /**
     * Country and language pairs in southeastern Europe and the Caucasus, plus IsItalian locales
     * at 2.0. Every other locale gives 0.
     */
    private static float getHaploGroupT(final Locale locale) {
        final String language=locale.getLanguage();
        final String country=locale.getCountry();

        if ("AL".equals(country) && language.equals("sq"))
            return 1.0f;
        else if (("GR".equals(country) || "CY".equals(country)) && language.equals("el"))
            return 2.110f;
        else if ("AM".equals(country) && language.equals("hy"))
            return 8.5f;
        else if ("BG".equals(country) && language.equals("bg"))
            return 1.5f;
        else if ("HR".equals(country) && language.equals("hr"))
            return 0.64f;
        else if (IsItalian(locale))
            return 2.0f;
        else if ("RO".equals(country) && language.equals("ro"))
            return 0.6f;
        else if ("RU".equals(country) && language.equals("ru"))
            return 7.0f;
        else if (("TR".equals(country) || "CY".equals(country)) && language.equals("tr"))
            return 4.0f;
        else if ("UA".equals(country) && language.equals("uk"))
            return 7.0f;
        else if ("GE".equals(country) && language.equals("ka"))
            return 8.5f;
        else if ("AZ".equals(country) && language.equals("az"))
            return 4.0f;
        return 0.0f;
    }

    /**
     * Returns a quoted display name from string resources for fifteen codes, and null for every
     * other code, so callers must allow for null.
     */
    static String getStringNameHaplogroup(Context context, float group) {
        if (haplogroup.haplogroupC3b == group)
            return "\"" + context.getString(R.string.C3_haplogroup) + "\"";
        else if (haplogroup.haplogroupE3 == group)
            return "\"" + context.getString(R.string.E1b1_haplogroup) + "\"";
        else if (haplogroup.haplogroupE3a == group)
            return "\"" + context.getString(R.string.E3a_haplogroup) + "\"";
        else if (haplogroup.haplogroupE3b == group)
            return "\"" + context.getString(R.string.E3b_haplogroup) + "\"";
        else if (haplogroup.haplogroupI1a == group)
            return "\"" + context.getString(R.string.I1a_haplogroup) + "\"";
        else if (haplogroup.haplogroupI1c == group)
            return "\"" + context.getString(R.string.I1c_haplogroup) + "\"";
        else if (haplogroup.haplogroupI2 == group)
            return "\"" + context.getString(R.string.I2_haplogroup) + "\"";
        else if (haplogroup.haplogroupJ1 == group)
            return "\"" + context.getString(R.string.J1_haplogroup) + "\"";
        else if (haplogroup.haplogroupJ2 == group)
            return "\"" + context.getString(R.string.J2_haplogroup) + "\"";
        else if (haplogroup.haplogroupH == group)
            return "\"" + context.getString(R.string.H1_haplogroup) + "\"";
        else if (haplogroup.haplogroupN3 == group)
            return "\"" + context.getString(R.string.N3_haplogroup) + "\"";
        else if (haplogroup.haplogroupQ == group)
            return "\"" + context.getString(R.string.Q1_haplogroup) + "\"";
        else if (haplogroup.haplogroupQ3 == group)
            return "\"" + context.getString(R.string.Q3_haplogroup) + "\"";
        else if (haplogroup.haplogroupR1a == group)
            return "\"" + context.getString(R.string.R1a_haplogroup) + "\"";
        else if (haplogroup.haplogroupR1b == group)
            return "\"" + context.getString(R.string.R1b_haplogroup) + "\"";
        return null;
    }

    /**
     * Builds a label with the subgroup on the first line and the family in brackets on the second.
     * After the exact subgroup tests, each haplogroupX > group test catches the parent just below
     * X. So B at 1.0 matches haplogroupC > group and reads B, and A at 0.0 matches haplogroupB >
     * group. Codes above T give ???.
     */
    static String getStringHaplogroup(Context context, float group) {
        if (haplogroup.haplogroupA1a == group)
            return  "A1a\n[A " + context.getString(R.string.A_haplogroup) + "]";
        else if (haplogroup.haplogroupA2 == group)
            return  "A2\n[A " + context.getString(R.string.A_haplogroup) + "]";
        else if (haplogroup.haplogroupA3 == group)
            return "A3\n[A " + context.getString(R.string.A_haplogroup) + "]";
        else if (haplogroup.haplogroupB > group)
            return "A\n[A " + context.getString(R.string.A_haplogroup) + "]";
        else if (haplogroup.haplogroupB1 == group)
            return "B1\n[B " + context.getString(R.string.B_haplogroup) + "]";
        else if (haplogroup.haplogroupB2 == group)
            return  "B2\n[B " + context.getString(R.string.B_haplogroup) + "]";
        else if (haplogroup.haplogroupC > group)
            return  "B\n[B " + context.getString(R.string.B_haplogroup) + "]";
        else if (haplogroup.haplogroupC3b == group)
            return  "C3b\n[C " + context.getString(R.string.C_haplogroup) + "]";
        else if (haplogroup.haplogroupE > group)
            return  "C\n[C " + context.getString(R.string.C_haplogroup) + "]";
        else if (haplogroup.haplogroupE1a == group)
            return  "E1a\n[E " + context.getString(R.string.E_haplogroup) + "]";
        else if (haplogroup.haplogroupE3 == group)
            return "E1b1 (E3)\n[E " + context.getString(R.string.E_haplogroup) + "]";
        else if (haplogroup.haplogroupE3a == group)
            return  "E1b1a (E3a)\n[E " + context.getString(R.string.E_haplogroup) + "]";
        else if (haplogroup.haplogroupE3b == group)
            return  "E1b1b (E3b)\n[E " + context.getString(R.string.E_haplogroup) + "]";
        else if (haplogroup.haplogroupG > group)
            return  "E\n[E " + context.getString(R.string.E_haplogroup) + "]";
        else if (haplogroup.haplogroupG == group)
            return  "G\n[G " + context.getString(R.string.G_haplogroup) + "]";
        else if (haplogroup.haplogroupH == group)
            return  "H\n[H " + context.getString(R.string.H_haplogroup) + "]";
        else if (haplogroup.haplogroupI1a == group)
            return  "I1a\n[I " + context.getString(R.string.I_haplogroup) + "]";
        else if (haplogroup.haplogroupI1c == group)
            return  "I1c\n[I " + context.getString(R.string.I_haplogroup) + "]";
        else if (haplogroup.haplogroupI2 == group)
            return  "I2 (I1b)\n[I " + context.getString(R.string.I_haplogroup) + "]";
        else if (haplogroup.haplogroupJ > group)
            return  "I\n[I " + context.getString(R.string.I_haplogroup) + "]";
        else if (haplogroup.haplogroupJ1 == group)
            return  "J1\n[J " + context.getString(R.string.J_haplogroup) + "]";
        else if (haplogroup.haplogroupJ2 == group)
            return  "J2 \n[J " + context.getString(R.string.J_haplogroup) + "]";
        else if (haplogroup.haplogroupK > group)
            return  "J\n[J " + context.getString(R.string.J_haplogroup) + "]";
        else if (haplogroup.haplogroupK == group)
            return  "K\n[K " + context.getString(R.string.K_haplogroup) + "]";
        else if (haplogroup.haplogroupN3 == group)
            return "N3\n[N " + context.getString(R.string.N_haplogroup) + "]";
        else if (haplogroup.haplogroupO > group)
            return "N\n[N " + context.getString(R.string.N_haplogroup) + "]";
        else if (haplogroup.haplogroupO == group)
            return "O\n[O " + context.getString(R.string.O_haplogroup) + "]";
        else if (haplogroup.haplogroupQ3 == group)
            return "Q3\n[Q " + context.getString(R.string.Q_haplogroup) + "]";
        else if (haplogroup.haplogroupR > group)
            return "Q\n[Q " + context.getString(R.string.Q_haplogroup) + "]";
        else if (haplogroup.haplogroupR1a == group)
            return "R1a\n[R " + context.getString(R.string.R_haplogroup) + "]";
        else if (haplogroup.haplogroupR1b == group)
            return "R1b\n[R " + context.getString(R.string.R_haplogroup) + "]";
        else if (haplogroup.haplogroupR2 == group)
            return "R2\n[R " + context.getString(R.string.R_haplogroup) + "]";
        else if (haplogroup.haplogroupT > group)
            return "R\n[R " + context.getString(R.string.R_haplogroup) + "]";
        else if (haplogroup.haplogroupT == group)
            return "T  (K2)\n[T \"" + context.getString(R.string.T_haplogroup) + "\"]";
        return "???";
    }

    /**
     * Follows the same chain order as getStringHaplogroup and maps each code to a migration string
     * resource. B and B1 share one test, and codes above T give ???.
     */
    static String getStringTraits(Context context, float group) {
        if (haplogroup.haplogroupA1a == group)
            return context.getString(R.string.migration_A1a);
        else if (haplogroup.haplogroupA2 == group)
            return context.getString(R.string.migration_A2);
        else if (haplogroup.haplogroupA3 == group)
            return context.getString(R.string.migration_A2);
        else if (haplogroup.haplogroupB > group)
            return context.getString(R.string.migration_A);
        else if (haplogroup.haplogroupB == group || haplogroup.haplogroupB1 == group)
            return context.getString(R.string.migration_B);
        else if (haplogroup.haplogroupB2 == group)
            return context.getString(R.string.migration_B);
        else if (haplogroup.haplogroupC > group)
            return context.getString(R.string.migration_B);
        else if (haplogroup.haplogroupC3b == group)
            return context.getString(R.string.migration_C3b);
        else if (haplogroup.haplogroupE > group)
            return context.getString(R.string.migration_C);
        else if (haplogroup.haplogroupE1a == group)
            return context.getString(R.string.migration_E1a);
        else if (haplogroup.haplogroupE3 == group)
            return context.getString(R.string.migration_E1b1);
        else if (haplogroup.haplogroupE3a == group)
            return context.getString(R.string.migration_E3a);
        else if (haplogroup.haplogroupE3b == group)
            return context.getString(R.string.migration_E3b);
        else if (haplogroup.haplogroupG > group)
            return context.getString(R.string.migration_E);
        else if (haplogroup.haplogroupG == group)
            return context.getString(R.string.migration_G);
        else if (haplogroup.haplogroupH == group)
            return context.getString(R.string.migration_H);
        else if (haplogroup.haplogroupI1a == group)
            return context.getString(R.string.migration_I1a);
        else if (haplogroup.haplogroupI1c == group)
            return context.getString(R.string.migration_I1c);
        else if (haplogroup.haplogroupI2 == group)
            return context.getString(R.string.migration_I2);
        else if (haplogroup.haplogroupJ > group)
            return context.getString(R.string.migration_I);
        else if (haplogroup.haplogroupJ1 == group)
            return context.getString(R.string.migration_J1);
        else if (haplogroup.haplogroupJ2 == group)
            return context.getString(R.string.migration_J2);
        else if (haplogroup.haplogroupK > group)
            return context.getString(R.string.migration_J);
        else if (haplogroup.haplogroupK == group)
            return context.getString(R.string.migration_K);
        else if (haplogroup.haplogroupN3 == group)
            return context.getString(R.string.migration_N3);
        else if (haplogroup.haplogroupO > group)
            return context.getString(R.string.migration_N);
        else if (haplogroup.haplogroupO == group)
            return context.getString(R.string.migration_O);
        else if (haplogroup.haplogroupQ3 == group)
            return context.getString(R.string.migration_Q3);
        else if (haplogroup.haplogroupR > group)
            return context.getString(R.string.migration_Q);
        else if (haplogroup.haplogroupR1a == group)
            return context.getString(R.string.migration_R1a);
        else if (haplogroup.haplogroupR1b == group)
            return context.getString(R.string.migration_R1b);
        else if (haplogroup.haplogroupR2 == group)
            return context.getString(R.string.migration_R2);
        else if (haplogroup.haplogroupT > group)
            return context.getString(R.string.migration_R);
        else if (haplogroup.haplogroupT == group)
            return context.getString(R.string.migration_T);
        return "???";
    }

    static int getHaploColor(Context context, float group) {
        if (haplogroup.haplogroupA <= group && haplogroup.haplogroupB > group)
            return R.color.haploA;
        else if (haplogroup.haplogroupB <= group && haplogroup.haplogroupC > group)
            return R.color.haploB;
        else if (haplogroup.haplogroupC <= group && haplogroup.haplogroupE > group)
            return R.color.haploC;
        else if (haplogroup.haplogroupE3a == group || haplogroup.haplogroupE3b == group)
            return R.color.haploE3;
        else if (haplogroup.haplogroupE3 == group)
            return R.color.haploE1;
        else if (haplogroup.haplogroupE <= group && haplogroup.haplogroupG > group)
            return R.color.haploE;
        else if (haplogroup.haplogroupG <= group && haplogroup.haplogroupH > group)
            return R.color.haploG;
        else if (haplogroup.haplogroupH <= group && haplogroup.haplogroupI > group)
            return R.color.haploH;
        else if (haplogroup.haplogroupI1a == group)
            return R.color.haploI1a;
        else if (haplogroup.haplogroupI1c == group)
            return R.color.haploI1c;
        else if (haplogroup.haplogroupI2 == group)
            return R.color.haploI2;
        else if (haplogroup.haplogroupJ > group)
            return R.color.haploI1a;
        else if (haplogroup.haplogroupJ1 == group)
            return R.color.haploJ1;
        else if (haplogroup.haplogroupJ2 == group)
            return R.color.haploJ2;
        else if (haplogroup.haplogroupJ <= group && haplogroup.haplogroupK > group)
            return R.color.haploJ1;
        else if (haplogroup.haplogroupK <= group && haplogroup.haplogroupN > group)
            return R.color.haploK;
        else if (haplogroup.haplogroupN3 == group)
            return R.color.haploN3;
        else if (haplogroup.haplogroupN <= group && haplogroup.haplogroupO > group)
            return R.color.haploN;
        else if (haplogroup.haplogroupO <= group && haplogroup.haplogroupQ > group)
            return R.color.haploO;
        else if (haplogroup.haplogroupQ3 == group)
            return R.color.haploQ3;
        else if (haplogroup.haplogroupQ <= group && haplogroup.haplogroupR > group)
            return R.color.haploQ;
        else if (haplogroup.haplogroupR1a == group)
            return R.color.haploR1a;
        else if (haplogroup.haplogroupR1b == group)
            return R.color.haploR1b;
        else if (haplogroup.haplogroupR2 == group)
            return R.color.haploR2;
        else if (haplogroup.haplogroupR <= group && haplogroup.haplogroupT > group)
            return R.color.haploR;
        else if (haplogroup.haplogroupT == group)
            return R.color.haploT;
        return -1;
    }
}
