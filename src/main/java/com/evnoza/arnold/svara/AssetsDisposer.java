/*
 * Releases the objects held by an Assets instance in two independent batches by calling dispose()
 * on each field and then setting that field to null. releaseMainResources covers background, the
 * coin and action buttons, coinRing and a set of further fields. releaseGameResources covers the
 * card faces, cardBack and the remaining game fields, and no field appears in both batches.
 * disposeMainAssets and disposeGameAssets only forward to those two methods. Every field is
 * guarded by a null check, so a batch can run again, or on a partly loaded Assets, without calling
 * dispose() on a field it already cleared.
 */
package com.evnoza.arnold.svara;

/**
 * Holds no state of its own: every read and write goes to the Assets passed in, so one instance
 * can serve any number of Assets objects. The result depends only on which of their fields are
 * non-null at call time. Each field is reassigned to null through direct access, so those fields
 * must be visible from this package and must not be final.
 */
public class AssetsDisposer {

    /**
     * Runs through 49 fields in a fixed sequence, each with the same check, dispose and clear
     * step, and returns nothing, so success shows only as those fields reading null afterwards.
     * Because the method is final, a subclass cannot alter this sequence; it can only override
     * disposeMainAssets around it. A null assets argument fails with a NullPointerException at the
     * first field read, before any dispose() call.
     */
    public final void releaseMainResources(Assets assets) {
        // The null test covers both a field that was never loaded and one cleared by an earlier
        // call. Example: if only background and buttonOK were loaded, this method makes exactly
        // two dispose() calls and skips every other block. A second call then finds all 49 fields
        // null and makes none.
        if (assets.background != null) {
            // dispose() is called through the field before the field is cleared, because after the
            // null assignment the object can no longer be reached from here. If this call throws,
            // the assignment below is skipped: the field keeps its reference, and none of the
            // later fields in this method are released.
            assets.background.dispose();
            // Clearing the field is what makes a repeat call skip this block; without it, a second
            // pass would call dispose() on the same object again.
            assets.background = null;
        }

        // The coin buttons come in four numbered sets, 1, 2, 5 and 10, each with a plain, Marked
        // and Transparent field, so this run releases 12 fields. Each variant is a separate object
        // with its own release, and clearing one does not affect its siblings.
        if (assets.buttonCoin1 != null) {
            assets.buttonCoin1.dispose();
            assets.buttonCoin1 = null;
        }

        if (assets.buttonCoin1Marked != null) {
            assets.buttonCoin1Marked.dispose();
            assets.buttonCoin1Marked = null;
        }

        if (assets.buttonCoin1Transparent != null) {
            assets.buttonCoin1Transparent.dispose();
            assets.buttonCoin1Transparent = null;
        }

        // Example of a failed pass: suppose dispose() on buttonCoin2 throws. background and the
        // three buttonCoin1 fields are already null, buttonCoin2 still holds its object, and
        // everything from here down stays loaded. Calling the method again skips those four
        // cleared fields and starts with buttonCoin2.
        if (assets.buttonCoin2 != null) {
            assets.buttonCoin2.dispose();
            assets.buttonCoin2 = null;
        }

        if (assets.buttonCoin2Marked != null) {
            assets.buttonCoin2Marked.dispose();
            assets.buttonCoin2Marked = null;
        }

        if (assets.buttonCoin2Transparent != null) {
            assets.buttonCoin2Transparent.dispose();
            assets.buttonCoin2Transparent = null;
        }

        // The null check is per field, not per object. If two fields of Assets referred to the
        // same object, both would be non-null, and dispose() would run on that object once for
        // each field.
        if (assets.buttonCoin5 != null) {
            assets.buttonCoin5.dispose();
            assets.buttonCoin5 = null;
        }

        if (assets.buttonCoin5Marked != null) {
            assets.buttonCoin5Marked.dispose();
            assets.buttonCoin5Marked = null;
        }

        if (assets.buttonCoin5Transparent != null) {
            assets.buttonCoin5Transparent.dispose();
            assets.buttonCoin5Transparent = null;
        }

        // buttonCoin10 and its two variants are the last coin set. A new set would need three
        // blocks of its own, because nothing here iterates over the fields or discovers them by
        // reflection.
        if (assets.buttonCoin10 != null) {
            assets.buttonCoin10.dispose();
            assets.buttonCoin10 = null;
        }

        if (assets.buttonCoin10Marked != null) {
            assets.buttonCoin10Marked.dispose();
            assets.buttonCoin10Marked = null;
        }

        if (assets.buttonCoin10Transparent != null) {
            assets.buttonCoin10Transparent.dispose();
            assets.buttonCoin10Transparent = null;
        }

        // OK, Skip and Pass each have a plain and a Marked field, released as pairs, six fields in
        // all. The two fields of a pair are cleared independently, so after a failure between them
        // the Marked one can still be loaded while the plain one is null.
        if (assets.buttonOK != null) {
            assets.buttonOK.dispose();
            assets.buttonOK = null;
        }

        if (assets.buttonOKMarked != null) {
            assets.buttonOKMarked.dispose();
            assets.buttonOKMarked = null;
        }

        if (assets.buttonSkip != null) {
            assets.buttonSkip.dispose();
            assets.buttonSkip = null;
        }

        if (assets.buttonSkipMarked != null) {
            assets.buttonSkipMarked.dispose();
            assets.buttonSkipMarked = null;
        }

        if (assets.buttonPass != null) {
            assets.buttonPass.dispose();
            assets.buttonPass = null;
        }

        if (assets.buttonPassMarked != null) {
            assets.buttonPassMarked.dispose();
            assets.buttonPassMarked = null;
        }

        // Hodu, Zavar and Vvarit follow the same plain-then-Marked pattern. That brings the button
        // fields released by this method to 24: twelve coin fields plus twelve paired ones.
        if (assets.buttonHodu != null) {
            assets.buttonHodu.dispose();
            assets.buttonHodu = null;
        }

        if (assets.buttonHoduMarked != null) {
            assets.buttonHoduMarked.dispose();
            assets.buttonHoduMarked = null;
        }

        if (assets.buttonZavar != null) {
            assets.buttonZavar.dispose();
            assets.buttonZavar = null;
        }

        if (assets.buttonZavarMarked != null) {
            assets.buttonZavarMarked.dispose();
            assets.buttonZavarMarked = null;
        }

        if (assets.buttonVvarit != null) {
            assets.buttonVvarit.dispose();
            assets.buttonVvarit = null;
        }

        if (assets.buttonVvaritMarked != null) {
            assets.buttonVvaritMarked.dispose();
            assets.buttonVvaritMarked = null;
        }

        // Like every block here, coinRing does not depend on any field released earlier. The order
        // of blocks therefore decides only which objects stay loaded if a dispose() call throws
        // partway.
        if (assets.coinRing != null) {
            assets.coinRing.dispose();
            assets.coinRing = null;
        }

        // From here to the end of the method come 23 further fields, released the same way.
        // Together with background, the 24 button fields and coinRing, they make up the 49 fields
        // this method covers.
        if (assets.blyaTrubeeGoryatSkinteNaPivasA != null) {
            assets.blyaTrubeeGoryatSkinteNaPivasA.dispose();
            assets.blyaTrubeeGoryatSkinteNaPivasA = null;
        }

        if (assets.pacaneeKinteMelochNaPivas != null) {
            assets.pacaneeKinteMelochNaPivas.dispose();
            assets.pacaneeKinteMelochNaPivas = null;
        }

        if (assets.blyaVeeruchil != null) {
            assets.blyaVeeruchil.dispose();
            assets.blyaVeeruchil = null;
        }

        if (assets.spasiboBratan != null) {
            assets.spasiboBratan.dispose();
            assets.spasiboBratan = null;
        }

        if (assets.voSpasiboBlya != null) {
            assets.voSpasiboBlya.dispose();
            assets.voSpasiboBlya = null;
        }

        // The fields ending in 1, 2 and 3 are three distinct fields, not an array. Each needs its
        // own block, and a fourth variant would need one more block here.
        if (assets.blyaOtDushiBratan1 != null) {
            assets.blyaOtDushiBratan1.dispose();
            assets.blyaOtDushiBratan1 = null;
        }

        if (assets.blyaOtDushiBratan2 != null) {
            assets.blyaOtDushiBratan2.dispose();
            assets.blyaOtDushiBratan2 = null;
        }

        if (assets.blyaOtDushiBratan3 != null) {
            assets.blyaOtDushiBratan3.dispose();
            assets.blyaOtDushiBratan3 = null;
        }

        if (assets.blyaOtDushiBratanSpasibo1 != null) {
            assets.blyaOtDushiBratanSpasibo1.dispose();
            assets.blyaOtDushiBratanSpasibo1 = null;
        }

        if (assets.blyaOtDushiBratanSpasibo2 != null) {
            assets.blyaOtDushiBratanSpasibo2.dispose();
            assets.blyaOtDushiBratanSpasibo2 = null;
        }

        if (assets.otDushiBratanSpasibo != null) {
            assets.otDushiBratanSpasibo.dispose();
            assets.otDushiBratanSpasibo = null;
        }

        if (assets.spasiboBlyaBratanOtDushi != null) {
            assets.spasiboBlyaBratanOtDushi.dispose();
            assets.spasiboBlyaBratanOtDushi = null;
        }

        // Each block writes only to its own field. Removing a block would leave that field loaded
        // after the method returns, while every other field is still cleared.
        if (assets.chtobTeeZgheelDo89Let != null) {
            assets.chtobTeeZgheelDo89Let.dispose();
            assets.chtobTeeZgheelDo89Let = null;
        }

        if (assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo != null) {
            assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo.dispose();
            assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo = null;
        }

        if (assets.choKtoHochetVyebatsyaNaTristaRublikov != null) {
            assets.choKtoHochetVyebatsyaNaTristaRublikov.dispose();
            assets.choKtoHochetVyebatsyaNaTristaRublikov = null;
        }

        if (assets.zdesPacaneeVseFartoveeye != null) {
            assets.zdesPacaneeVseFartoveeye.dispose();
            assets.zdesPacaneeVseFartoveeye = null;
        }

        if (assets.pravilaUVsehSvoi != null) {
            assets.pravilaUVsehSvoi.dispose();
            assets.pravilaUVsehSvoi = null;
        }

        // pravilaUVsehSvoi and its two numbered variants are released one after another, but
        // nothing in this code links them. Clearing the unnumbered field does not clear the
        // numbered ones.
        if (assets.pravilaUVsehSvoiNaHuy1 != null) {
            assets.pravilaUVsehSvoiNaHuy1.dispose();
            assets.pravilaUVsehSvoiNaHuy1 = null;
        }

        if (assets.pravilaUVsehSvoiNaHuy2 != null) {
            assets.pravilaUVsehSvoiNaHuy2.dispose();
            assets.pravilaUVsehSvoiNaHuy2 = null;
        }

        if (assets.davayVSvaruSholNah1 != null) {
            assets.davayVSvaruSholNah1.dispose();
            assets.davayVSvaruSholNah1 = null;
        }

        if (assets.davayVSvaruSholNah2 != null) {
            assets.davayVSvaruSholNah2.dispose();
            assets.davayVSvaruSholNah2 = null;
        }

        if (assets.davayVSvaruSholNahPoigraem != null) {
            assets.davayVSvaruSholNahPoigraem.dispose();
            assets.davayVSvaruSholNahPoigraem = null;
        }

        // This is the final block of the method. Once it completes without an exception, all 49
        // fields covered here read null, while every field handled by releaseGameResources keeps
        // whatever it held.
        if (assets.davayVSvaruSholNaHuy != null) {
            assets.davayVSvaruSholNaHuy.dispose();
            assets.davayVSvaruSholNaHuy = null;
        }
    }

    /**
     * Walks 199 fields of the game batch in a fixed sequence, using the same check, dispose and
     * clear step as releaseMainResources. Neither method touches any field of the other, so the
     * two may run in either order or alone. Like its sibling, this method is final, so subclasses
     * can change behaviour only through disposeGameAssets.
     */
    public final void releaseGameResources(Assets assets) {
        // The 36 card-face fields come first, grouped by rank from Ace down to Six and, within
        // each rank, in the order Clubs, Spades, Hearts, Diamonds. Example: if only the four Aces
        // were loaded, this run makes four dispose() calls and skips the other 32 blocks.
        if (assets.cardAceClubs != null) {
            assets.cardAceClubs.dispose();
            assets.cardAceClubs = null;
        }
        if (assets.cardAceSpades != null) {
            assets.cardAceSpades.dispose();
            assets.cardAceSpades = null;
        }
        if (assets.cardAceHearts != null) {
            assets.cardAceHearts.dispose();
            assets.cardAceHearts = null;
        }
        if (assets.cardAceDiamonds != null) {
            assets.cardAceDiamonds.dispose();
            assets.cardAceDiamonds = null;
        }
        if (assets.cardKingClubs != null) {
            assets.cardKingClubs.dispose();
            assets.cardKingClubs = null;
        }
        if (assets.cardKingSpades != null) {
            assets.cardKingSpades.dispose();
            assets.cardKingSpades = null;
        }
        if (assets.cardKingHearts != null) {
            assets.cardKingHearts.dispose();
            assets.cardKingHearts = null;
        }
        if (assets.cardKingDiamonds != null) {
            assets.cardKingDiamonds.dispose();
            assets.cardKingDiamonds = null;
        }
        if (assets.cardQueenClubs != null) {
            assets.cardQueenClubs.dispose();
            assets.cardQueenClubs = null;
        }
        if (assets.cardQueenSpades != null) {
            assets.cardQueenSpades.dispose();
            assets.cardQueenSpades = null;
        }
        if (assets.cardQueenHearts != null) {
            assets.cardQueenHearts.dispose();
            assets.cardQueenHearts = null;
        }
        if (assets.cardQueenDiamonds != null) {
            assets.cardQueenDiamonds.dispose();
            assets.cardQueenDiamonds = null;
        }
        if (assets.cardJackClubs != null) {
            assets.cardJackClubs.dispose();
            assets.cardJackClubs = null;
        }
        if (assets.cardJackSpades != null) {
            assets.cardJackSpades.dispose();
            assets.cardJackSpades = null;
        }
        if (assets.cardJackHearts != null) {
            assets.cardJackHearts.dispose();
            assets.cardJackHearts = null;
        }
        if (assets.cardJackDiamonds != null) {
            assets.cardJackDiamonds.dispose();
            assets.cardJackDiamonds = null;
        }
        // No block reads another field, so moving a whole rank group elsewhere would change only
        // the sequence of dispose() calls, not which fields end up null.
        if (assets.cardTenClubs != null) {
            assets.cardTenClubs.dispose();
            assets.cardTenClubs = null;
        }
        if (assets.cardTenSpades != null) {
            assets.cardTenSpades.dispose();
            assets.cardTenSpades = null;
        }
        if (assets.cardTenHearts != null) {
            assets.cardTenHearts.dispose();
            assets.cardTenHearts = null;
        }
        if (assets.cardTenDiamonds != null) {
            assets.cardTenDiamonds.dispose();
            assets.cardTenDiamonds = null;
        }
        if (assets.cardNineClubs != null) {
            assets.cardNineClubs.dispose();
            assets.cardNineClubs = null;
        }
        if (assets.cardNineSpades != null) {
            assets.cardNineSpades.dispose();
            assets.cardNineSpades = null;
        }
        if (assets.cardNineHearts != null) {
            assets.cardNineHearts.dispose();
            assets.cardNineHearts = null;
        }
        if (assets.cardNineDiamonds != null) {
            assets.cardNineDiamonds.dispose();
            assets.cardNineDiamonds = null;
        }
        if (assets.cardEightClubs != null) {
            assets.cardEightClubs.dispose();
            assets.cardEightClubs = null;
        }
        if (assets.cardEightSpades != null) {
            assets.cardEightSpades.dispose();
            assets.cardEightSpades = null;
        }
        if (assets.cardEightHearts != null) {
            assets.cardEightHearts.dispose();
            assets.cardEightHearts = null;
        }
        if (assets.cardEightDiamonds != null) {
            assets.cardEightDiamonds.dispose();
            assets.cardEightDiamonds = null;
        }
        if (assets.cardSevenClubs != null) {
            assets.cardSevenClubs.dispose();
            assets.cardSevenClubs = null;
        }
        if (assets.cardSevenSpades != null) {
            assets.cardSevenSpades.dispose();
            assets.cardSevenSpades = null;
        }
        if (assets.cardSevenHearts != null) {
            assets.cardSevenHearts.dispose();
            assets.cardSevenHearts = null;
        }
        if (assets.cardSevenDiamonds != null) {
            assets.cardSevenDiamonds.dispose();
            assets.cardSevenDiamonds = null;
        }
        if (assets.cardSixClubs != null) {
            assets.cardSixClubs.dispose();
            assets.cardSixClubs = null;
        }
        if (assets.cardSixSpades != null) {
            assets.cardSixSpades.dispose();
            assets.cardSixSpades = null;
        }
        if (assets.cardSixHearts != null) {
            assets.cardSixHearts.dispose();
            assets.cardSixHearts = null;
        }
        // Each field is named directly, so renaming or removing one in Assets breaks compilation
        // of its block instead of silently skipping that field.
        if (assets.cardSixDiamonds != null) {
            assets.cardSixDiamonds.dispose();
            assets.cardSixDiamonds = null;
        }
        // cardBack, cardDip, cardSlide, glassRing and mixingUp are five single fields with no
        // variants, released after all the card faces.
        if (assets.cardBack != null) {
            assets.cardBack.dispose();
            assets.cardBack = null;
        }
        if (assets.cardDip != null) {
            assets.cardDip.dispose();
            assets.cardDip = null;
        }
        if (assets.cardSlide != null) {
            assets.cardSlide.dispose();
            assets.cardSlide = null;
        }
        if (assets.glassRing != null) {
            assets.glassRing.dispose();
            assets.glassRing = null;
        }
        if (assets.mixingUp != null) {
            assets.mixingUp.dispose();
            assets.mixingUp = null;
        }
        // The remaining 158 fields of this method start here and run to its end, all handled by
        // identical blocks. A field added to Assets for the game batch is released only once a
        // block like this one is written for it.
        if (assets.choDayosh != null) {
            assets.choDayosh.dispose();
            assets.choDayosh = null;
        }
        if (assets.tvoyoSlovo != null) {
            assets.tvoyoSlovo.dispose();
            assets.tvoyoSlovo = null;
        }
        if (assets.odinNaHuy != null) {
            assets.odinNaHuy.dispose();
            assets.odinNaHuy = null;
        }
        // rubchikDal, rublDal1 and rublDal2 are separate fields even where their names share a
        // stem. A null in one says nothing about the others, so each keeps its own check.
        if (assets.rubchikDal != null) {
            assets.rubchikDal.dispose();
            assets.rubchikDal = null;
        }
        if (assets.rublBlyad != null) {
            assets.rublBlyad.dispose();
            assets.rublBlyad = null;
        }
        if (assets.rublDal1 != null) {
            assets.rublDal1.dispose();
            assets.rublDal1 = null;
        }
        if (assets.rublDal2 != null) {
            assets.rublDal2.dispose();
            assets.rublDal2 = null;
        }
        if (assets.rublNah != null) {
            assets.rublNah.dispose();
            assets.rublNah = null;
        }
        // The dva, tri, cheteere and later groups list their variants together, but the grouping
        // is only textual. A failed dispose() in the middle of a group leaves that group half
        // released.
        if (assets.dvaBlyad != null) {
            assets.dvaBlyad.dispose();
            assets.dvaBlyad = null;
        }
        if (assets.dvaDal != null) {
            assets.dvaDal.dispose();
            assets.dvaDal = null;
        }
        if (assets.dvaNah != null) {
            assets.dvaNah.dispose();
            assets.dvaNah = null;
        }
        if (assets.dvaNaHuy != null) {
            assets.dvaNaHuy.dispose();
            assets.dvaNaHuy = null;
        }
        if (assets.triBlyad != null) {
            assets.triBlyad.dispose();
            assets.triBlyad = null;
        }
        if (assets.triDal != null) {
            assets.triDal.dispose();
            assets.triDal = null;
        }
        if (assets.triNah != null) {
            assets.triNah.dispose();
            assets.triNah = null;
        }
        if (assets.triNaHuy != null) {
            assets.triNaHuy.dispose();
            assets.triNaHuy = null;
        }
        if (assets.cheteereBlyad != null) {
            assets.cheteereBlyad.dispose();
            assets.cheteereBlyad = null;
        }
        if (assets.cheteereDal != null) {
            assets.cheteereDal.dispose();
            assets.cheteereDal = null;
        }
        if (assets.cheteereNaHuy != null) {
            assets.cheteereNaHuy.dispose();
            assets.cheteereNaHuy = null;
        }
        if (assets.pyatBlyad != null) {
            assets.pyatBlyad.dispose();
            assets.pyatBlyad = null;
        }
        if (assets.pyatDal != null) {
            assets.pyatDal.dispose();
            assets.pyatDal = null;
        }
        if (assets.pyatNaHuy != null) {
            assets.pyatNaHuy.dispose();
            assets.pyatNaHuy = null;
        }
        // Groups differ in size: shest has five fields here, while pyat has three. The number of
        // dispose() calls for a fully loaded group therefore varies, and nothing in this method
        // assumes a fixed group size.
        if (assets.shestBlyad != null) {
            assets.shestBlyad.dispose();
            assets.shestBlyad = null;
        }
        if (assets.shestDal1 != null) {
            assets.shestDal1.dispose();
            assets.shestDal1 = null;
        }
        if (assets.shestDal2 != null) {
            assets.shestDal2.dispose();
            assets.shestDal2 = null;
        }
        if (assets.shestNaHuy1 != null) {
            assets.shestNaHuy1.dispose();
            assets.shestNaHuy1 = null;
        }
        if (assets.shestNaHuy2 != null) {
            assets.shestNaHuy2.dispose();
            assets.shestNaHuy2 = null;
        }
        if (assets.semBlyad != null) {
            assets.semBlyad.dispose();
            assets.semBlyad = null;
        }
        if (assets.semDal1 != null) {
            assets.semDal1.dispose();
            assets.semDal1 = null;
        }
        if (assets.semDal2 != null) {
            assets.semDal2.dispose();
            assets.semDal2 = null;
        }
        if (assets.semNaHuy1 != null) {
            assets.semNaHuy1.dispose();
            assets.semNaHuy1 = null;
        }
        if (assets.semNaHuy2 != null) {
            assets.semNaHuy2.dispose();
            assets.semNaHuy2 = null;
        }
        if (assets.vosemBlyad != null) {
            assets.vosemBlyad.dispose();
            assets.vosemBlyad = null;
        }
        if (assets.vosemDal1 != null) {
            assets.vosemDal1.dispose();
            assets.vosemDal1 = null;
        }
        if (assets.vosemDal2 != null) {
            assets.vosemDal2.dispose();
            assets.vosemDal2 = null;
        }
        if (assets.vosemNaHuy1 != null) {
            assets.vosemNaHuy1.dispose();
            assets.vosemNaHuy1 = null;
        }
        if (assets.vosemNaHuy2 != null) {
            assets.vosemNaHuy2.dispose();
            assets.vosemNaHuy2 = null;
        }
        if (assets.devyatBlyad != null) {
            assets.devyatBlyad.dispose();
            assets.devyatBlyad = null;
        }
        if (assets.devyatDal1 != null) {
            assets.devyatDal1.dispose();
            assets.devyatDal1 = null;
        }
        if (assets.devyatDal2 != null) {
            assets.devyatDal2.dispose();
            assets.devyatDal2 = null;
        }
        if (assets.devyatNaHuy != null) {
            assets.devyatNaHuy.dispose();
            assets.devyatNaHuy = null;
        }
        // chervonecBlya, chervonecNah1, chervonecNah2 and chirikNah sit between the devyat and
        // desyat groups. Their position has no effect on the result, since each block is
        // independent.
        if (assets.chervonecBlya != null) {
            assets.chervonecBlya.dispose();
            assets.chervonecBlya = null;
        }
        if (assets.chervonecNah1 != null) {
            assets.chervonecNah1.dispose();
            assets.chervonecNah1 = null;
        }
        if (assets.chervonecNah2 != null) {
            assets.chervonecNah2.dispose();
            assets.chervonecNah2 = null;
        }
        if (assets.chirikNah != null) {
            assets.chirikNah.dispose();
            assets.chirikNah = null;
        }
        if (assets.desyatBlyad != null) {
            assets.desyatBlyad.dispose();
            assets.desyatBlyad = null;
        }
        if (assets.desyatDal1 != null) {
            assets.desyatDal1.dispose();
            assets.desyatDal1 = null;
        }
        if (assets.desyatDal2 != null) {
            assets.desyatDal2.dispose();
            assets.desyatDal2 = null;
        }
        if (assets.desyatNaHuy != null) {
            assets.desyatNaHuy.dispose();
            assets.desyatNaHuy = null;
        }
        // The Hodu fields run from dvaHodu1 through pyatHoduNah. dva has four numbered variants,
        // tri and cheteere have three each, and each of those groups ends with a Nah field.
        if (assets.dvaHodu1 != null) {
            assets.dvaHodu1.dispose();
            assets.dvaHodu1 = null;
        }
        if (assets.dvaHodu2 != null) {
            assets.dvaHodu2.dispose();
            assets.dvaHodu2 = null;
        }
        if (assets.dvaHodu3 != null) {
            assets.dvaHodu3.dispose();
            assets.dvaHodu3 = null;
        }
        if (assets.dvaHodu4 != null) {
            assets.dvaHodu4.dispose();
            assets.dvaHodu4 = null;
        }
        if (assets.dvaHoduNah != null) {
            assets.dvaHoduNah.dispose();
            assets.dvaHoduNah = null;
        }
        if (assets.triHodu1 != null) {
            assets.triHodu1.dispose();
            assets.triHodu1 = null;
        }
        if (assets.triHodu2 != null) {
            assets.triHodu2.dispose();
            assets.triHodu2 = null;
        }
        if (assets.triHodu3 != null) {
            assets.triHodu3.dispose();
            assets.triHodu3 = null;
        }
        if (assets.triHoduNah != null) {
            assets.triHoduNah.dispose();
            assets.triHoduNah = null;
        }
        if (assets.cheteereHodu1 != null) {
            assets.cheteereHodu1.dispose();
            assets.cheteereHodu1 = null;
        }
        if (assets.cheteereHodu2 != null) {
            assets.cheteereHodu2.dispose();
            assets.cheteereHodu2 = null;
        }
        if (assets.cheteereHodu3 != null) {
            assets.cheteereHodu3.dispose();
            assets.cheteereHodu3 = null;
        }
        if (assets.cheteereHoduNah != null) {
            assets.cheteereHoduNah.dispose();
            assets.cheteereHoduNah = null;
        }
        if (assets.pyatHodu != null) {
            assets.pyatHodu.dispose();
            assets.pyatHodu = null;
        }
        if (assets.pyatHoduNah != null) {
            assets.pyatHoduNah.dispose();
            assets.pyatHoduNah = null;
        }
        if (assets.dalDesyatBlyad != null) {
            assets.dalDesyatBlyad.dispose();
            assets.dalDesyatBlyad = null;
        }
        // Once a field is null, its test fails and the block does nothing. Calling this method
        // again on any later path therefore disposes only what is still loaded.
        if (assets.yaRazdayu1 != null) {
            assets.yaRazdayu1.dispose();
            assets.yaRazdayu1 = null;
        }
        if (assets.yaRazdayu2 != null) {
            assets.yaRazdayu2.dispose();
            assets.yaRazdayu2 = null;
        }
        if (assets.yaRazdayu3 != null) {
            assets.yaRazdayu3.dispose();
            assets.yaRazdayu3 = null;
        }
        if (assets.sdavay1 != null) {
            assets.sdavay1.dispose();
            assets.sdavay1 = null;
        }
        if (assets.sdavay2 != null) {
            assets.sdavay2.dispose();
            assets.sdavay2 = null;
        }
        if (assets.sdavayNaHuy1 != null) {
            assets.sdavayNaHuy1.dispose();
            assets.sdavayNaHuy1 = null;
        }
        if (assets.sdavayNaHuy2 != null) {
            assets.sdavayNaHuy2.dispose();
            assets.sdavayNaHuy2 = null;
        }
        if (assets.sdavayNaHuy3 != null) {
            assets.sdavayNaHuy3.dispose();
            assets.sdavayNaHuy3 = null;
        }
        // dobil and its four numbered variants are five fields. As elsewhere, the unnumbered field
        // is released first, but nothing requires that order.
        if (assets.dobil != null) {
            assets.dobil.dispose();
            assets.dobil = null;
        }
        if (assets.dobilYobtee1 != null) {
            assets.dobilYobtee1.dispose();
            assets.dobilYobtee1 = null;
        }
        if (assets.dobilYobtee2 != null) {
            assets.dobilYobtee2.dispose();
            assets.dobilYobtee2 = null;
        }
        if (assets.dobilYobtee3 != null) {
            assets.dobilYobtee3.dispose();
            assets.dobilYobtee3 = null;
        }
        if (assets.dobilYobtee4 != null) {
            assets.dobilYobtee4.dispose();
            assets.dobilYobtee4 = null;
        }
        if (assets.rubchikDobil != null) {
            assets.rubchikDobil.dispose();
            assets.rubchikDobil = null;
        }
        if (assets.choBlyadNaigralsya != null) {
            assets.choBlyadNaigralsya.dispose();
            assets.choBlyadNaigralsya = null;
        }
        if (assets.choBlyadNaigralsyaNuZahodiEscho != null) {
            assets.choBlyadNaigralsyaNuZahodiEscho.dispose();
            assets.choBlyadNaigralsyaNuZahodiEscho = null;
        }
        if (assets.choBlyaNaigralsya != null) {
            assets.choBlyaNaigralsya.dispose();
            assets.choBlyaNaigralsya = null;
        }
        if (assets.davayPosledniyRazZavarivaySchasIPoidem != null) {
            assets.davayPosledniyRazZavarivaySchasIPoidem.dispose();
            assets.davayPosledniyRazZavarivaySchasIPoidem = null;
        }
        if (assets.ladnoPoyduYaNaHuy != null) {
            assets.ladnoPoyduYaNaHuy.dispose();
            assets.ladnoPoyduYaNaHuy = null;
        }
        if (assets.selIgratIgrayNaHuy != null) {
            assets.selIgratIgrayNaHuy.dispose();
            assets.selIgratIgrayNaHuy = null;
        }
        if (assets.proebalZabud != null) {
            assets.proebalZabud.dispose();
            assets.proebalZabud = null;
        }
        // Example of a retry after a failure: suppose dispose() on oligarh throws. Every field
        // from cardAceClubs down to oBlyadOligarh is already null, and oligarh still holds its
        // object, so the next call makes its first dispose() call on oligarh.
        if (assets.nuTeeBlyaOligarh != null) {
            assets.nuTeeBlyaOligarh.dispose();
            assets.nuTeeBlyaOligarh = null;
        }
        if (assets.oBlyadOligarh != null) {
            assets.oBlyadOligarh.dispose();
            assets.oBlyadOligarh = null;
        }
        if (assets.oligarh != null) {
            assets.oligarh.dispose();
            assets.oligarh = null;
        }
        if (assets.oligarhBlyad1 != null) {
            assets.oligarhBlyad1.dispose();
            assets.oligarhBlyad1 = null;
        }
        if (assets.oligarhBlyad2 != null) {
            assets.oligarhBlyad2.dispose();
            assets.oligarhBlyad2 = null;
        }
        if (assets.oOligarhEbat != null) {
            assets.oOligarhEbat.dispose();
            assets.oOligarhEbat = null;
        }
        if (assets.voBlyaOligarh != null) {
            assets.voBlyaOligarh.dispose();
            assets.voBlyaOligarh = null;
        }
        // Each field itself is set to null, not just the object behind it released. Any code that
        // dereferences one of these fields before it is assigned again therefore gets a
        // NullPointerException.
        if (assets.vskreevaemsya != null) {
            assets.vskreevaemsya.dispose();
            assets.vskreevaemsya = null;
        }
        if (assets.vskreevaemsyaBlya1 != null) {
            assets.vskreevaemsyaBlya1.dispose();
            assets.vskreevaemsyaBlya1 = null;
        }
        if (assets.vskreevaemsyaBlya2 != null) {
            assets.vskreevaemsyaBlya2.dispose();
            assets.vskreevaemsyaBlya2 = null;
        }
        if (assets.vskreevaemsyaBlyad != null) {
            assets.vskreevaemsyaBlyad.dispose();
            assets.vskreevaemsyaBlyad = null;
        }
        if (assets.vskreevaemsyaNaHuy != null) {
            assets.vskreevaemsyaNaHuy.dispose();
            assets.vskreevaemsyaNaHuy = null;
        }
        if (assets.vskreevaemsyaYobaneeyVRot != null) {
            assets.vskreevaemsyaYobaneeyVRot.dispose();
            assets.vskreevaemsyaYobaneeyVRot = null;
        }
        if (assets.horoshHvatitBlya != null) {
            assets.horoshHvatitBlya.dispose();
            assets.horoshHvatitBlya = null;
        }
        if (assets.vsyoBlyaHoroshHvatit != null) {
            assets.vsyoBlyaHoroshHvatit.dispose();
            assets.vsyoBlyaHoroshHvatit = null;
        }
        if (assets.vsyoHoroshBlyadHvatit != null) {
            assets.vsyoHoroshBlyadHvatit.dispose();
            assets.vsyoHoroshBlyadHvatit = null;
        }
        if (assets.neYaSkinulNaHuy != null) {
            assets.neYaSkinulNaHuy.dispose();
            assets.neYaSkinulNaHuy = null;
        }
        if (assets.yaVeekinul != null) {
            assets.yaVeekinul.dispose();
            assets.yaVeekinul = null;
        }
        // Each of the three zabirayNaHuy fields has its own null test. A partly loaded Assets with
        // only zabirayNaHuy2 set gets exactly one dispose() call from these three blocks.
        if (assets.zabirayNaHuy1 != null) {
            assets.zabirayNaHuy1.dispose();
            assets.zabirayNaHuy1 = null;
        }
        if (assets.zabirayNaHuy2 != null) {
            assets.zabirayNaHuy2.dispose();
            assets.zabirayNaHuy2 = null;
        }
        if (assets.zabirayNaHuy3 != null) {
            assets.zabirayNaHuy3.dispose();
            assets.zabirayNaHuy3 = null;
        }
        if (assets.choRukiSholIzZghopeeRastutBlyad != null) {
            assets.choRukiSholIzZghopeeRastutBlyad.dispose();
            assets.choRukiSholIzZghopeeRastutBlyad = null;
        }
        if (assets.snimay1 != null) {
            assets.snimay1.dispose();
            assets.snimay1 = null;
        }
        if (assets.snimay2 != null) {
            assets.snimay2.dispose();
            assets.snimay2 = null;
        }
        if (assets.snimayNaHuy1 != null) {
            assets.snimayNaHuy1.dispose();
            assets.snimayNaHuy1 = null;
        }
        if (assets.snimayNaHuy2 != null) {
            assets.snimayNaHuy2.dispose();
            assets.snimayNaHuy2 = null;
        }
        // ochko1 to ochko3 and oOchko1 to oOchko3 are six separate fields. A fully loaded run
        // through these six blocks makes six dispose() calls, and a repeat run makes none.
        if (assets.ochko1 != null) {
            assets.ochko1.dispose();
            assets.ochko1 = null;
        }
        if (assets.ochko2 != null) {
            assets.ochko2.dispose();
            assets.ochko2 = null;
        }
        if (assets.ochko3 != null) {
            assets.ochko3.dispose();
            assets.ochko3 = null;
        }
        if (assets.oOchko1 != null) {
            assets.oOchko1.dispose();
            assets.oOchko1 = null;
        }
        if (assets.oOchko2 != null) {
            assets.oOchko2.dispose();
            assets.oOchko2 = null;
        }
        if (assets.oOchko3 != null) {
            assets.oOchko3.dispose();
            assets.oOchko3 = null;
        }
        if (assets.ebatDveShahi != null) {
            assets.ebatDveShahi.dispose();
            assets.ebatDveShahi = null;
        }
        if (assets.svaraNaHuy != null) {
            assets.svaraNaHuy.dispose();
            assets.svaraNaHuy = null;
        }
        if (assets.ktoEtomuPidoruKarteeVRukiDal != null) {
            assets.ktoEtomuPidoruKarteeVRukiDal.dispose();
            assets.ktoEtomuPidoruKarteeVRukiDal = null;
        }
        if (assets.nuTeeBlyadNahapalSednya != null) {
            assets.nuTeeBlyadNahapalSednya.dispose();
            assets.nuTeeBlyadNahapalSednya = null;
        }
        if (assets.nuTeeBlyaNahapalSednya != null) {
            assets.nuTeeBlyaNahapalSednya.dispose();
            assets.nuTeeBlyaNahapalSednya = null;
        }
        if (assets.nuTeeIPidor != null) {
            assets.nuTeeIPidor.dispose();
            assets.nuTeeIPidor = null;
        }
        if (assets.nuTeeNahapal != null) {
            assets.nuTeeNahapal.dispose();
            assets.nuTeeNahapal = null;
        }
        if (assets.nuTeeNahapalBlya != null) {
            assets.nuTeeNahapalBlya.dispose();
            assets.nuTeeNahapalBlya = null;
        }
        if (assets.nuTeePizdecSednyaNahapalBlin != null) {
            assets.nuTeePizdecSednyaNahapalBlin.dispose();
            assets.nuTeePizdecSednyaNahapalBlin = null;
        }
        if (assets.nuTeePizdecSednyaNahapalBlya != null) {
            assets.nuTeePizdecSednyaNahapalBlya.dispose();
            assets.nuTeePizdecSednyaNahapalBlya = null;
        }
        if (assets.sukaYaSchaKarteePorvuBlya != null) {
            assets.sukaYaSchaKarteePorvuBlya.dispose();
            assets.sukaYaSchaKarteePorvuBlya = null;
        }
        if (assets.choBlyaNeDokinul != null) {
            assets.choBlyaNeDokinul.dispose();
            assets.choBlyaNeDokinul = null;
        }
        if (assets.teeChoBlyaNeDokinul != null) {
            assets.teeChoBlyaNeDokinul.dispose();
            assets.teeChoBlyaNeDokinul = null;
        }
        if (assets.teeChoNeDokinul1 != null) {
            assets.teeChoNeDokinul1.dispose();
            assets.teeChoNeDokinul1 = null;
        }
        if (assets.teeChoNeDokinul2 != null) {
            assets.teeChoNeDokinul2.dispose();
            assets.teeChoNeDokinul2 = null;
        }
        if (assets.teeChoBlyadGdeRublToEscho != null) {
            assets.teeChoBlyadGdeRublToEscho.dispose();
            assets.teeChoBlyadGdeRublToEscho = null;
        }
        if (assets.choOhuelSholBlyad1 != null) {
            assets.choOhuelSholBlyad1.dispose();
            assets.choOhuelSholBlyad1 = null;
        }
        if (assets.choOhuelSholBlyad2 != null) {
            assets.choOhuelSholBlyad2.dispose();
            assets.choOhuelSholBlyad2 = null;
        }
        if (assets.choOhuelSholBlyad3 != null) {
            assets.choOhuelSholBlyad3.dispose();
            assets.choOhuelSholBlyad3 = null;
        }
        if (assets.choOhuelSholBlyad4 != null) {
            assets.choOhuelSholBlyad4.dispose();
            assets.choOhuelSholBlyad4 = null;
        }
        if (assets.teeChoOhuelSholBlyad != null) {
            assets.teeChoOhuelSholBlyad.dispose();
            assets.teeChoOhuelSholBlyad = null;
        }
        if (assets.ktoZaKonToNePostavil1 != null) {
            assets.ktoZaKonToNePostavil1.dispose();
            assets.ktoZaKonToNePostavil1 = null;
        }
        if (assets.ktoZaKonToNePostavil2 != null) {
            assets.ktoZaKonToNePostavil2.dispose();
            assets.ktoZaKonToNePostavil2 = null;
        }
        if (assets.ktoRublZaKonNePostavil1 != null) {
            assets.ktoRublZaKonNePostavil1.dispose();
            assets.ktoRublZaKonNePostavil1 = null;
        }
        if (assets.ktoRublZaKonNePostavil2 != null) {
            assets.ktoRublZaKonNePostavil2.dispose();
            assets.ktoRublZaKonNePostavil2 = null;
        }
        if (assets.ktoRublZaKonNePostavilBlyad != null) {
            assets.ktoRublZaKonNePostavilBlyad.dispose();
            assets.ktoRublZaKonNePostavilBlyad = null;
        }
        if (assets.neVvarivayus != null) {
            assets.neVvarivayus.dispose();
            assets.neVvarivayus = null;
        }
        if (assets.neVvarivayusBlyad1 != null) {
            assets.neVvarivayusBlyad1.dispose();
            assets.neVvarivayusBlyad1 = null;
        }
        if (assets.neVvarivayusBlyad2 != null) {
            assets.neVvarivayusBlyad2.dispose();
            assets.neVvarivayusBlyad2 = null;
        }
        if (assets.neVvarivayusBlyad3 != null) {
            assets.neVvarivayusBlyad3.dispose();
            assets.neVvarivayusBlyad3 = null;
        }
        if (assets.neYaEbal != null) {
            assets.neYaEbal.dispose();
            assets.neYaEbal = null;
        }
        // varyu1 to varyu4 and the zavaril fields close out the method. No exception is caught
        // anywhere in it, so a caller learns of a failed dispose() only through the exception
        // propagating out of this call.
        if (assets.varyu1 != null) {
            assets.varyu1.dispose();
            assets.varyu1 = null;
        }
        if (assets.varyu2 != null) {
            assets.varyu2.dispose();
            assets.varyu2 = null;
        }
        if (assets.varyu3 != null) {
            assets.varyu3.dispose();
            assets.varyu3 = null;
        }
        if (assets.varyu4 != null) {
            assets.varyu4.dispose();
            assets.varyu4 = null;
        }
        if (assets.zavaril1 != null) {
            assets.zavaril1.dispose();
            assets.zavaril1 = null;
        }
        if (assets.zavaril2 != null) {
            assets.zavaril2.dispose();
            assets.zavaril2 = null;
        }
        if (assets.zavaril3 != null) {
            assets.zavaril3.dispose();
            assets.zavaril3 = null;
        }
        if (assets.zavarilNaHuy1 != null) {
            assets.zavarilNaHuy1.dispose();
            assets.zavarilNaHuy1 = null;
        }
        // This is the last block. When control passes it, all 199 fields covered here are null,
        // and a second call makes no dispose() calls unless something has reassigned them in
        // between.
        if (assets.zavarilNaHuy2 != null) {
            assets.zavarilNaHuy2.dispose();
            assets.zavarilNaHuy2 = null;
        }
    }

    /**
     * Non-final entry point for the game batch that adds nothing to releaseGameResources. A
     * subclass that needs extra cleanup before or after the game fields are released overrides
     * this method, because the method it calls is final.
     */
    public void disposeGameAssets(Assets assets) {
        releaseGameResources(assets);
    }

    /**
     * Forwards straight to releaseMainResources, in the same shape as disposeGameAssets. Calling
     * both entry points, in either order, releases all 248 fields, because the two batches share
     * no field.
     */
    public void disposeMainAssets(Assets assets) {
        releaseMainResources(assets);
    }
}
