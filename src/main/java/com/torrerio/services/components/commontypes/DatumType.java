/*
 * Maps reference-ellipsoid and datum kinds to fixed integer codes and back. Each enum constant
 * stores its code when it is built, and value() reads the code back. The static valueOf(int) uses
 * a switch to turn a code into its constant, and returns DATUM_USER_DEFINED for any code with no
 * case. The two directions stay in step only while each constant's constructor argument and its
 * switch case carry the same number, so a new constant needs both edits. No state changes after
 * class initialization, so the constants and both methods can be shared freely across threads.
 */
package com.torrerio.services.components.commontypes;

/**
 * 参考椭球体（椭球体和基准面）的枚举类。
 *
 * 介绍：椭球体是具有地球尺寸的充分拟合的椭圆体。可能具有几个关联的基准面。
 */
public enum DatumType {
    /**
     * Constants are listed mostly alphabetically by name rather than by code, so ordinal() and the
     * order returned by values() follow this declaration order and not value(). For example
     * DATUM_ADINDAN has ordinal 0 but code 6201. Code that stores or compares constants should use
     * value() or name(), because inserting a constant here shifts the ordinals of every constant
     * after it.
     */
    DATUM_ADINDAN(6201),
    DATUM_AFGOOYE(6205),
    DATUM_AGADEZ(6206),
    DATUM_AGD_1966(6202),
    DATUM_AGD_1984(6203),
    DATUM_AIN_EL_ABD_1970(6204),
    DATUM_AIRY_1830(6001),
    DATUM_AIRY_MOD(6002),
    /**
     * Codes fall into separate numeric blocks rather than one running sequence. This constant has
     * code 39260, while its neighbours use 6205 or 6289. The blocks are 6001–6036, 6120–6123,
     * 6200–6326, 6901–6902 and 39001 upward. Name order and code order are therefore unrelated,
     * and valueOf(int) must list each code explicitly.
     */
    DATUM_ALASKAN_ISLANDS(39260),
    DATUM_AMERSFOORT(6289),
    DATUM_ANNA_1_1965(39231),
    DATUM_ANTIGUA_ISLAND_1943(39236),
    DATUM_ARATU(6208),
    DATUM_ARC_1950(6209),
    DATUM_ARC_1960(6210),
    DATUM_ASCENSION_ISLAND_1958(39237),
    DATUM_ASTRO_1952(39214),
    DATUM_ATF(6901),
    DATUM_ATS_1977(6122),
    DATUM_AUSTRALIAN(6003),
    DATUM_AYABELLE(39208),
    DATUM_BARBADOS(6212),
    DATUM_BATAVIA(6211),
    DATUM_BEACON_E_1945(39212),
    DATUM_BEDUARAM(6213),
    DATUM_BEIJING_1954(6214),
    DATUM_BELGE_1950(6215),
    DATUM_BELGE_1972(6313),
    DATUM_BELLEVUE(39215),
    DATUM_BERMUDA_1957(6216),
    DATUM_BERN_1898(6217),
    DATUM_BERN_1938(6306),
    DATUM_BESSEL_1841(6004),
    DATUM_BESSEL_MOD(6005),
    DATUM_BESSEL_NAMIBIA(6006),
    DATUM_BISSAU(39209),
    DATUM_BOGOTA(6218),
    DATUM_BUKIT_RIMPAH(6219),
    DATUM_CACANAVERAL(39239),
    DATUM_CAMACUPA(6220),
    DATUM_CAMP_AREA(39253),
    DATUM_CAMPO_INCHAUSPE(6221),
    DATUM_CANTON_1966(39216),
    DATUM_CAPE(6222),
    DATUM_CARTHAGE(6223),
    DATUM_CHATHAM_ISLAND_1971(39217),
    DATUM_CHINA_2000(39313),
    DATUM_CHUA(6224),
    DATUM_CLARKE_1858(6007),
    DATUM_CLARKE_1866(6008),
    DATUM_CLARKE_1866_MICH(6009),
    DATUM_CLARKE_1880(6034),
    DATUM_CLARKE_1880_ARC(6013),
    DATUM_CLARKE_1880_BENOIT(6010),
    DATUM_CLARKE_1880_IGN(6011),
    DATUM_CLARKE_1880_RGS(6012),
    DATUM_CLARKE_1880_SGA(6014),
    DATUM_CONAKRY_1905(6315),
    DATUM_CORREGO_ALEGRE(6225),
    DATUM_COTE_D_IVOIRE(6226),
    DATUM_DABOLA(39210),
    DATUM_DATUM_73(6274),
    DATUM_DEALUL_PISCULUI_1933(6316),
    DATUM_DEALUL_PISCULUI_1970(6317),
    DATUM_DECEPTION_ISLAND(39254),
    DATUM_DEIR_EZ_ZOR(6227),
    DATUM_DHDN(6314),    //也叫Germany
    DATUM_DOS_71_4(39238),
    DATUM_DOUALA(6228),
    DATUM_EASTER_ISLAND_1967(39219),
    DATUM_ED_1950(6230),
    DATUM_ED_1987(6231),
    DATUM_EGYPT_1907(6229),
    DATUM_ETRS_1989(6258),
    DATUM_EUROPEAN_1979(39201),
    DATUM_EVEREST_1830(6015),
    DATUM_EVEREST_BANGLADESH(39202),
    DATUM_EVEREST_DEF_1967(6016),
    DATUM_EVEREST_DEF_1975(6017),
    DATUM_EVEREST_INDIA_NEPAL(39203),
    DATUM_EVEREST_MOD(6018),
    DATUM_EVEREST_MOD_1969(39006),
    DATUM_FAHUD(6232),
    DATUM_FISCHER_1960(39002),
    DATUM_FISCHER_1968(39003),
    DATUM_FISCHER_MOD(39004),
    DATUM_FORT_THOMAS_1955(39240),
    DATUM_GAN_1970(39232),
    DATUM_GANDAJIKA_1970(6233),
    DATUM_GAROUA(6234),
    DATUM_GDA_1994(6283),
    DATUM_GEM_10C(6031),
    DATUM_GGRS_1987(6121),
    DATUM_GRACIOSA_1948(39241),
    DATUM_GREEK(6120),
    DATUM_GRS_1967(6036),
    DATUM_GRS_1980(6019),
    DATUM_GUAM_1963(39220),
    DATUM_GUNUNG_SEGARA(39255),
    DATUM_GUX_1(39221),
    DATUM_GUYANE_FRANCAISE(6235),
    DATUM_HELMERT_1906(6020),
    DATUM_HERAT_NORTH(6255),
    DATUM_HITO_XVIII_1963(6254),
    DATUM_HJORSEY_1955(39204),
    DATUM_HONG_KONG_1963(39205),
    DATUM_HOUGH_1960(39005),
    DATUM_HU_TZU_SHAN(6236),
    DATUM_HUNGARIAN_1972(6237),
    DATUM_INDIAN_1954(6239),
    DATUM_INDIAN_1960(39256),
    DATUM_INDIAN_1975(6240),
    DATUM_INDONESIAN(6021),
    DATUM_INDONESIAN_1974(6238),
    DATUM_INTERNATIONAL_1924(6022),
    DATUM_INTERNATIONAL_1967(6023),
    DATUM_ISTS_061_1968(39242),
    DATUM_ISTS_073_1969(39233),
    DATUM_JAMAICA_1875(6241),
    DATUM_JAMAICA_1969(6242),
    DATUM_JAPAN_2000(39301),
    DATUM_JOHNSTON_ISLAND_1961(39222),
    DATUM_KALIANPUR(6243),
    DATUM_KANDAWALA(6244),
    DATUM_KERGUELEN_ISLAND_1949(39234),
    DATUM_KERTAU(6245),
    DATUM_KKJ(6123),
    DATUM_KOC(6246),
    DATUM_KRASOVSKY_1940(6024),
    DATUM_KUDAMS(6319),
    DATUM_KUSAIE_1951(39259),
    DATUM_LA_CANOA(6247),
    DATUM_LAKE(6249),
    DATUM_LC5_1961(39243),
    DATUM_LEIGON(6250),
    DATUM_LIBERIA_1964(6251),
    DATUM_LISBON(6207),
    DATUM_LOMA_QUINTANA(6288),
    DATUM_LOME(6252),
    DATUM_LUZON_1911(6253),
    DATUM_MAHE_1971(6256),
    DATUM_MAKASSAR(6257),
    DATUM_MALONGO_1987(6259),
    DATUM_MANOCA(6260),
    DATUM_MASSAWA(6262),
    DATUM_MERCHICH(6261),
    DATUM_MGI(6312),
    DATUM_MHAST(6264),
    DATUM_MIDWAY_1961(39224),
    DATUM_MINNA(6263),
    DATUM_MONTE_MARIO(6265),
    DATUM_MONTSERRAT_ISLAND_1958(39244),
    DATUM_MPORALOKO(6266),
    DATUM_NAD_1927(6267),
    DATUM_NAD_1983(6269),
    DATUM_NAD_MICH(6268),
    DATUM_NAHRWAN_1967(6270),
    DATUM_NAPARIMA_1972(6271),
    DATUM_NDG(6902),
    DATUM_NGN(6318),
    DATUM_NGO_1948(6273),
    DATUM_NORD_SAHARA_1959(6307),
    DATUM_NSWC_9Z_2(6276),
    DATUM_NTF(6275),
    DATUM_NWL_9D(6025),
    DATUM_NZGD_1949(6272),
    DATUM_OBSERV_METEOR_1939(39245),
    DATUM_OLD_HAWAIIAN(39225),
    DATUM_OMAN(39206),
    DATUM_OS_SN_1980(6279),
    DATUM_OSGB_1936(6277),
    DATUM_OSGB_1970_SN(6278),
    DATUM_OSU_86F(6032),
    DATUM_OSU_91A(6033),
    DATUM_PADANG_1884(6280),
    DATUM_PALESTINE_1923(6281),
    DATUM_PICO_DE_LAS_NIEVES(39246),
    DATUM_PITCAIRN_1967(39226),
    DATUM_PLESSIS_1817(6027),
    DATUM_POINT58(39211),
    DATUM_POINTE_NOIRE(6282),
    DATUM_PORTO_SANTO_1936(39247),
    DATUM_PSAD_1956(6248),
    DATUM_PUERTO_RICO(39248),
    DATUM_PULKOVO_1942(6284),
    DATUM_PULKOVO_1995(6200),
    DATUM_QATAR(6285),
    DATUM_QATAR_1948(6286),
    DATUM_QORNOQ(6287),
    DATUM_REUNION(39235),
    DATUM_S_ASIA_SINGAPORE(39207),
    DATUM_S_JTSK(39258),
    DATUM_S42_HUNGARY(39257),
    DATUM_SAD_1969(6291),
    DATUM_SAMOA_1962(39252),
    DATUM_SANTO_DOS_1965(39227),
    DATUM_SAO_BRAZ(39249),
    DATUM_SAPPER_HILL_1943(6292),
    DATUM_SCHWARZECK(6293),
    DATUM_SEGORA(6294),
    DATUM_SELVAGEM_GRANDE_1938(39250),
    DATUM_SERINDUNG(6295),
    DATUM_SPHERE(6035),
    DATUM_SPHERE_AI(39008),
    DATUM_STOCKHOLM_1938(6308),
    DATUM_STRUVE_1860(6028),
    DATUM_SUDAN(6296),
    DATUM_TANANARIVE_1925(6297),
    DATUM_TERN_ISLAND_1961(39213),
    DATUM_TIMBALAI_1948(6298),
    DATUM_TM65(6299),
    DATUM_TM75(6300),
    DATUM_TOKYO(6301),
    DATUM_TRINIDAD_1903(6302),
    DATUM_TRISTAN_1968(39251),
    DATUM_TRUCIAL_COAST_1948(6303),
    /**
     * This is the only constant with a negative code, -1. valueOf(int) falls back to it for any
     * unmatched input, so a result of DATUM_USER_DEFINED does not show whether the caller passed
     * -1 or some unknown code. Only value() on the returned constant gives -1; the original input
     * is lost.
     */
    DATUM_USER_DEFINED(-1),
    DATUM_VITI_LEVU_1916(39228),
    DATUM_VOIROL_1875(6304),
    DATUM_VOIROL_UNIFIE_1960(6305),
    DATUM_WAKE_ENIWETOK_1960(39229),
    DATUM_WAKE_ISLAND_1952(39230),
    DATUM_WALBECK(39007),
    DATUM_WAR_OFFICE(6029),
    DATUM_WGS_1966(39001),
    DATUM_WGS_1972(6322),
    DATUM_WGS_1972_BE(6324),
    DATUM_WGS_1984(6326),
    DATUM_XIAN_1980(39312),
    DATUM_YACARE(6309),
    DATUM_YOFF(6310),
    DATUM_ZANDERIJ(6311),
    /**
     * DATUM_DOS_1968 sits after DATUM_ZANDERIJ, out of alphabetical order, so it has the last
     * ordinal and comes last in values(). The semicolon ends the constant list, and any fields,
     * constructor or methods must come after it. A constant added below this one would need the
     * semicolon moved.
     */
    DATUM_DOS_1968(39218);

    /**
     * Enum constructors are implicitly private and run once for each constant while the class
     * initializes. Each run receives that constant's code from its declaration. Nothing can
     * construct further instances, so the list above is the complete set of DatumType values at
     * run time.
     */
    private DatumType(int value) {
        // The field's declared initializer of -1 runs before this constructor body. This
        // assignment then replaces it, so every constant holds exactly the number written in its
        // declaration. For example, DATUM_WGS_1984 holds 6326 and DATUM_USER_DEFINED holds -1, set
        // here and not by the initializer.
        this.value = value;
    }

    /**
     * 返回该参考椭球体的整数值
     *
     * @return
     */

    public int value() {
        // This simply returns the number the constructor stored; nothing is computed or looked up.
        // Feeding the result back into valueOf(int) gives the same constant wherever a matching
        // case exists. For example, DATUM_BEIJING_1954.value() is 6214, and valueOf(6214) returns
        // DATUM_BEIJING_1954. For DATUM_USER_DEFINED the round trip -1 → default branch →
        // DATUM_USER_DEFINED also holds.
        return this.value;
    }

    /**
     * 根据整数值生成对应的参考椭球体类型，未知的整数值返回 DATUM_USER_DEFINED
     *
     * @param value
     * @return
     */
    public static DatumType valueOf(int value) {
        // Starting the result at the fallback constant means the default branch needs no
        // assignment of its own. Every case assigns a non-null constant, so this method never
        // returns null. Zero, negative numbers and codes between known ones all end with this
        // initial value.
        DatumType valueOf = DATUM_USER_DEFINED;
        // A switch on an int picks its case by value, not by position, so case order has no effect
        // on the result. The Java compiler rejects duplicate case labels, so no code can map to
        // two constants. One code could still map to a constant whose value() differs, if the
        // constructor argument and the case disagree.
        switch (value) {
            // Every case assigns once and then breaks. Without the break, control would fall into
            // the next case and overwrite the result. For example, 6200 would become DATUM_ADINDAN
            // instead of DATUM_PULKOVO_1995.
            case 6200:
                valueOf = DATUM_PULKOVO_1995;
                break;
            case 6201:
                valueOf = DATUM_ADINDAN;
                break;
            case 6202:
                valueOf = DATUM_AGD_1966;
                break;
            case 6203:
                valueOf = DATUM_AGD_1984;
                break;
            case 6204:
                valueOf = DATUM_AIN_EL_ABD_1970;
                break;
            case 6205:
                valueOf = DATUM_AFGOOYE;
                break;
            case 6206:
                valueOf = DATUM_AGADEZ;
                break;
            case 6207:
                valueOf = DATUM_LISBON;
                break;
            case 6208:
                valueOf = DATUM_ARATU;
                break;
            case 6209:
                valueOf = DATUM_ARC_1950;
                break;
            case 6210:
                valueOf = DATUM_ARC_1960;
                break;
            case 6211:
                valueOf = DATUM_BATAVIA;
                break;
            case 6212:
                valueOf = DATUM_BARBADOS;
                break;
            case 6213:
                valueOf = DATUM_BEDUARAM;
                break;
            case 6214:
                valueOf = DATUM_BEIJING_1954;
                break;
            case 6215:
                valueOf = DATUM_BELGE_1950;
                break;
            case 6216:
                valueOf = DATUM_BERMUDA_1957;
                break;
            case 6217:
                valueOf = DATUM_BERN_1898;
                break;
            case 6218:
                valueOf = DATUM_BOGOTA;
                break;
            case 6219:
                valueOf = DATUM_BUKIT_RIMPAH;
                break;
            // Within the 6200 block the cases run in ascending order, one per code. This makes a
            // missing code easy to spot by its gap. Here, 6220 follows 6219 with no gap.
            case 6220:
                valueOf = DATUM_CAMACUPA;
                break;
            case 6221:
                valueOf = DATUM_CAMPO_INCHAUSPE;
                break;
            case 6222:
                valueOf = DATUM_CAPE;
                break;
            case 6223:
                valueOf = DATUM_CARTHAGE;
                break;
            case 6224:
                valueOf = DATUM_CHUA;
                break;
            case 6225:
                valueOf = DATUM_CORREGO_ALEGRE;
                break;
            case 6226:
                valueOf = DATUM_COTE_D_IVOIRE;
                break;
            case 6227:
                valueOf = DATUM_DEIR_EZ_ZOR;
                break;
            case 6228:
                valueOf = DATUM_DOUALA;
                break;
            case 6229:
                valueOf = DATUM_EGYPT_1907;
                break;
            case 6230:
                valueOf = DATUM_ED_1950;
                break;
            case 6231:
                valueOf = DATUM_ED_1987;
                break;
            case 6232:
                valueOf = DATUM_FAHUD;
                break;
            case 6233:
                valueOf = DATUM_GANDAJIKA_1970;
                break;
            case 6234:
                valueOf = DATUM_GAROUA;
                break;
            case 6235:
                valueOf = DATUM_GUYANE_FRANCAISE;
                break;
            case 6236:
                valueOf = DATUM_HU_TZU_SHAN;
                break;
            case 6237:
                valueOf = DATUM_HUNGARIAN_1972;
                break;
            case 6238:
                valueOf = DATUM_INDONESIAN_1974;
                break;
            case 6239:
                valueOf = DATUM_INDIAN_1954;
                break;
            case 6240:
                valueOf = DATUM_INDIAN_1975;
                break;
            case 6241:
                valueOf = DATUM_JAMAICA_1875;
                break;
            case 6242:
                valueOf = DATUM_JAMAICA_1969;
                break;
            case 6243:
                valueOf = DATUM_KALIANPUR;
                break;
            case 6244:
                valueOf = DATUM_KANDAWALA;
                break;
            case 6245:
                valueOf = DATUM_KERTAU;
                break;
            case 6246:
                valueOf = DATUM_KOC;
                break;
            case 6247:
                valueOf = DATUM_LA_CANOA;
                break;
            case 6248:
                valueOf = DATUM_PSAD_1956;
                break;
            case 6249:
                valueOf = DATUM_LAKE;
                break;
            case 6250:
                valueOf = DATUM_LEIGON;
                break;
            case 6251:
                valueOf = DATUM_LIBERIA_1964;
                break;
            case 6252:
                valueOf = DATUM_LOME;
                break;
            case 6253:
                valueOf = DATUM_LUZON_1911;
                break;
            case 6254:
                valueOf = DATUM_HITO_XVIII_1963;
                break;
            case 6255:
                valueOf = DATUM_HERAT_NORTH;
                break;
            case 6256:
                valueOf = DATUM_MAHE_1971;
                break;
            case 6257:
                valueOf = DATUM_MAKASSAR;
                break;
            case 6258:
                valueOf = DATUM_ETRS_1989;
                break;
            case 6259:
                valueOf = DATUM_MALONGO_1987;
                break;
            case 6260:
                valueOf = DATUM_MANOCA;
                break;
            case 6261:
                valueOf = DATUM_MERCHICH;
                break;
            case 6262:
                valueOf = DATUM_MASSAWA;
                break;
            case 6263:
                valueOf = DATUM_MINNA;
                break;
            case 6264:
                valueOf = DATUM_MHAST;
                break;
            case 6265:
                valueOf = DATUM_MONTE_MARIO;
                break;
            case 6266:
                valueOf = DATUM_MPORALOKO;
                break;
            case 6267:
                valueOf = DATUM_NAD_1927;
                break;
            case 6268:
                valueOf = DATUM_NAD_MICH;
                break;
            case 6269:
                valueOf = DATUM_NAD_1983;
                break;
            case 6270:
                valueOf = DATUM_NAHRWAN_1967;
                break;
            case 6271:
                valueOf = DATUM_NAPARIMA_1972;
                break;
            case 6272:
                valueOf = DATUM_NZGD_1949;
                break;
            case 6273:
                valueOf = DATUM_NGO_1948;
                break;
            case 6274:
                valueOf = DATUM_DATUM_73;
                break;
            case 6275:
                valueOf = DATUM_NTF;
                break;
            case 6276:
                valueOf = DATUM_NSWC_9Z_2;
                break;
            case 6277:
                valueOf = DATUM_OSGB_1936;
                break;
            case 6278:
                valueOf = DATUM_OSGB_1970_SN;
                break;
            case 6279:
                valueOf = DATUM_OS_SN_1980;
                break;
            case 6280:
                valueOf = DATUM_PADANG_1884;
                break;
            case 6281:
                valueOf = DATUM_PALESTINE_1923;
                break;
            case 6282:
                valueOf = DATUM_POINTE_NOIRE;
                break;
            case 6283:
                valueOf = DATUM_GDA_1994;
                break;
            case 6284:
                valueOf = DATUM_PULKOVO_1942;
                break;
            case 6285:
                valueOf = DATUM_QATAR;
                break;
            case 6286:
                valueOf = DATUM_QATAR_1948;
                break;
            case 6287:
                valueOf = DATUM_QORNOQ;
                break;
            case 6288:
                valueOf = DATUM_LOMA_QUINTANA;
                break;
            case 6289:
                valueOf = DATUM_AMERSFOORT;
                break;
            // There is no case for 6290, so valueOf(6290) skips from 6289 straight past here to
            // the default. It returns DATUM_USER_DEFINED, as it would for any other number not
            // listed.
            case 6291:
                valueOf = DATUM_SAD_1969;
                break;
            case 6292:
                valueOf = DATUM_SAPPER_HILL_1943;
                break;
            case 6293:
                valueOf = DATUM_SCHWARZECK;
                break;
            case 6294:
                valueOf = DATUM_SEGORA;
                break;
            case 6295:
                valueOf = DATUM_SERINDUNG;
                break;
            case 6296:
                valueOf = DATUM_SUDAN;
                break;
            case 6297:
                valueOf = DATUM_TANANARIVE_1925;
                break;
            case 6298:
                valueOf = DATUM_TIMBALAI_1948;
                break;
            case 6299:
                valueOf = DATUM_TM65;
                break;
            case 6300:
                valueOf = DATUM_TM75;
                break;
            case 6301:
                valueOf = DATUM_TOKYO;
                break;
            case 6302:
                valueOf = DATUM_TRINIDAD_1903;
                break;
            case 6303:
                valueOf = DATUM_TRUCIAL_COAST_1948;
                break;
            case 6304:
                valueOf = DATUM_VOIROL_1875;
                break;
            case 6305:
                valueOf = DATUM_VOIROL_UNIFIE_1960;
                break;
            case 6306:
                valueOf = DATUM_BERN_1938;
                break;
            case 6307:
                valueOf = DATUM_NORD_SAHARA_1959;
                break;
            case 6308:
                valueOf = DATUM_STOCKHOLM_1938;
                break;
            case 6309:
                valueOf = DATUM_YACARE;
                break;
            case 6310:
                valueOf = DATUM_YOFF;
                break;
            case 6311:
                valueOf = DATUM_ZANDERIJ;
                break;
            case 6312:
                valueOf = DATUM_MGI;
                break;
            // 6313 maps to DATUM_BELGE_1972 even though DATUM_BELGE_1950 uses 6215. Codes for
            // similarly named constants are not adjacent, so a new case must copy the exact number
            // from the constant's declaration above.
            case 6313:
                valueOf = DATUM_BELGE_1972;
                break;
            case 6314:
                valueOf = DATUM_DHDN;
                break;
            case 6315:
                valueOf = DATUM_CONAKRY_1905;
                break;
            case 6316:
                valueOf = DATUM_DEALUL_PISCULUI_1933;
                break;
            case 6317:
                valueOf = DATUM_DEALUL_PISCULUI_1970;
                break;
            case 6318:
                valueOf = DATUM_NGN;
                break;
            case 6319:
                valueOf = DATUM_KUDAMS;
                break;
            // From here the cases stop following ascending order: 6324, 6326, 6901 and 6902 come
            // before 6322 and the 6001 block. This has no effect on matching. The gaps at 6320,
            // 6321, 6323 and 6325 have no case and fall to the default.
            case 6324:
                valueOf = DATUM_WGS_1972_BE;
                break;
            case 6326:
                valueOf = DATUM_WGS_1984;
                break;
            case 6901:
                valueOf = DATUM_ATF;
                break;
            case 6902:
                valueOf = DATUM_NDG;
                break;
            // 6322 appears after 6902 rather than next to 6319. Its position changes nothing,
            // because the switch matches the exact value. valueOf(6322) returns DATUM_WGS_1972,
            // while valueOf(6323) returns DATUM_USER_DEFINED.
            case 6322:
                valueOf = DATUM_WGS_1972;
                break;
            // The 6001–6036 block is handled after the 6200 and 6900 codes. It maps the constants
            // named after ellipsoids, such as DATUM_AIRY_1830 with 6001. As elsewhere, the order
            // of this block relative to the others does not affect the result.
            case 6001:
                valueOf = DATUM_AIRY_1830;
                break;
            case 6002:
                valueOf = DATUM_AIRY_MOD;
                break;
            case 6003:
                valueOf = DATUM_AUSTRALIAN;
                break;
            case 6004:
                valueOf = DATUM_BESSEL_1841;
                break;
            case 6005:
                valueOf = DATUM_BESSEL_MOD;
                break;
            case 6006:
                valueOf = DATUM_BESSEL_NAMIBIA;
                break;
            case 6007:
                valueOf = DATUM_CLARKE_1858;
                break;
            case 6008:
                valueOf = DATUM_CLARKE_1866;
                break;
            case 6009:
                valueOf = DATUM_CLARKE_1866_MICH;
                break;
            case 6010:
                valueOf = DATUM_CLARKE_1880_BENOIT;
                break;
            case 6011:
                valueOf = DATUM_CLARKE_1880_IGN;
                break;
            case 6012:
                valueOf = DATUM_CLARKE_1880_RGS;
                break;
            case 6013:
                valueOf = DATUM_CLARKE_1880_ARC;
                break;
            case 6014:
                valueOf = DATUM_CLARKE_1880_SGA;
                break;
            case 6015:
                valueOf = DATUM_EVEREST_1830;
                break;
            case 6016:
                valueOf = DATUM_EVEREST_DEF_1967;
                break;
            case 6017:
                valueOf = DATUM_EVEREST_DEF_1975;
                break;
            case 6018:
                valueOf = DATUM_EVEREST_MOD;
                break;
            case 6019:
                valueOf = DATUM_GRS_1980;
                break;
            case 6020:
                valueOf = DATUM_HELMERT_1906;
                break;
            case 6021:
                valueOf = DATUM_INDONESIAN;
                break;
            case 6022:
                valueOf = DATUM_INTERNATIONAL_1924;
                break;
            case 6023:
                valueOf = DATUM_INTERNATIONAL_1967;
                break;
            case 6024:
                valueOf = DATUM_KRASOVSKY_1940;
                break;
            case 6025:
                valueOf = DATUM_NWL_9D;
                break;
            // No case exists for 6026, so that input falls to the default. The sequence continues
            // with 6027 for DATUM_PLESSIS_1817.
            case 6027:
                valueOf = DATUM_PLESSIS_1817;
                break;
            case 6028:
                valueOf = DATUM_STRUVE_1860;
                break;
            case 6029:
                valueOf = DATUM_WAR_OFFICE;
                break;
            // 6030 is likewise absent; the sequence jumps from 6029 to 6031. valueOf(6030) returns
            // DATUM_USER_DEFINED.
            case 6031:
                valueOf = DATUM_GEM_10C;
                break;
            case 6032:
                valueOf = DATUM_OSU_86F;
                break;
            case 6033:
                valueOf = DATUM_OSU_91A;
                break;
            case 6034:
                valueOf = DATUM_CLARKE_1880;
                break;
            case 6035:
                valueOf = DATUM_SPHERE;
                break;
            case 6036:
                valueOf = DATUM_GRS_1967;
                break;
            // The 6120–6123 block is small and separate from both the 6001 and 6200 blocks. Codes
            // from 6124 up to 6199 have no case and return the fallback.
            case 6120:
                valueOf = DATUM_GREEK;
                break;
            case 6121:
                valueOf = DATUM_GGRS_1987;
                break;
            case 6122:
                valueOf = DATUM_ATS_1977;
                break;
            case 6123:
                valueOf = DATUM_KKJ;
                break;
            // Codes of 39001 and above form a separate range with sub-blocks starting at 39001,
            // 39201 and 39301. Because a switch matches exact values, a code between blocks, such
            // as 39100, still reaches the default and gives DATUM_USER_DEFINED.
            case 39001:
                valueOf = DATUM_WGS_1966;
                break;
            case 39002:
                valueOf = DATUM_FISCHER_1960;
                break;
            case 39003:
                valueOf = DATUM_FISCHER_1968;
                break;
            case 39004:
                valueOf = DATUM_FISCHER_MOD;
                break;
            case 39005:
                valueOf = DATUM_HOUGH_1960;
                break;
            case 39006:
                valueOf = DATUM_EVEREST_MOD_1969;
                break;
            case 39007:
                valueOf = DATUM_WALBECK;
                break;
            case 39008:
                valueOf = DATUM_SPHERE_AI;
                break;
            // The 39201 sub-block runs up to 39260 and includes DATUM_DOS_1968 at 39218. That
            // constant is declared last in the enum, but its case sits here in numeric order.
            case 39201:
                valueOf = DATUM_EUROPEAN_1979;
                break;
            case 39202:
                valueOf = DATUM_EVEREST_BANGLADESH;
                break;
            case 39203:
                valueOf = DATUM_EVEREST_INDIA_NEPAL;
                break;
            case 39204:
                valueOf = DATUM_HJORSEY_1955;
                break;
            case 39205:
                valueOf = DATUM_HONG_KONG_1963;
                break;
            case 39206:
                valueOf = DATUM_OMAN;
                break;
            case 39207:
                valueOf = DATUM_S_ASIA_SINGAPORE;
                break;
            case 39208:
                valueOf = DATUM_AYABELLE;
                break;
            case 39209:
                valueOf = DATUM_BISSAU;
                break;
            case 39210:
                valueOf = DATUM_DABOLA;
                break;
            case 39211:
                valueOf = DATUM_POINT58;
                break;
            case 39212:
                valueOf = DATUM_BEACON_E_1945;
                break;
            case 39213:
                valueOf = DATUM_TERN_ISLAND_1961;
                break;
            case 39214:
                valueOf = DATUM_ASTRO_1952;
                break;
            case 39215:
                valueOf = DATUM_BELLEVUE;
                break;
            case 39216:
                valueOf = DATUM_CANTON_1966;
                break;
            case 39217:
                valueOf = DATUM_CHATHAM_ISLAND_1971;
                break;
            case 39218:
                valueOf = DATUM_DOS_1968;
                break;
            case 39219:
                valueOf = DATUM_EASTER_ISLAND_1967;
                break;
            case 39220:
                valueOf = DATUM_GUAM_1963;
                break;
            case 39221:
                valueOf = DATUM_GUX_1;
                break;
            case 39222:
                valueOf = DATUM_JOHNSTON_ISLAND_1961;
                break;
            // There is no case for 39223, so the sequence goes from 39222 to 39224 and
            // valueOf(39223) returns DATUM_USER_DEFINED.
            case 39224:
                valueOf = DATUM_MIDWAY_1961;
                break;
            case 39225:
                valueOf = DATUM_OLD_HAWAIIAN;
                break;
            case 39226:
                valueOf = DATUM_PITCAIRN_1967;
                break;
            case 39227:
                valueOf = DATUM_SANTO_DOS_1965;
                break;
            case 39228:
                valueOf = DATUM_VITI_LEVU_1916;
                break;
            case 39229:
                valueOf = DATUM_WAKE_ENIWETOK_1960;
                break;
            case 39230:
                valueOf = DATUM_WAKE_ISLAND_1952;
                break;
            case 39231:
                valueOf = DATUM_ANNA_1_1965;
                break;
            case 39232:
                valueOf = DATUM_GAN_1970;
                break;
            case 39233:
                valueOf = DATUM_ISTS_073_1969;
                break;
            case 39234:
                valueOf = DATUM_KERGUELEN_ISLAND_1949;
                break;
            case 39235:
                valueOf = DATUM_REUNION;
                break;
            case 39236:
                valueOf = DATUM_ANTIGUA_ISLAND_1943;
                break;
            case 39237:
                valueOf = DATUM_ASCENSION_ISLAND_1958;
                break;
            case 39238:
                valueOf = DATUM_DOS_71_4;
                break;
            case 39239:
                valueOf = DATUM_CACANAVERAL;
                break;
            case 39240:
                valueOf = DATUM_FORT_THOMAS_1955;
                break;
            case 39241:
                valueOf = DATUM_GRACIOSA_1948;
                break;
            case 39242:
                valueOf = DATUM_ISTS_061_1968;
                break;
            case 39243:
                valueOf = DATUM_LC5_1961;
                break;
            case 39244:
                valueOf = DATUM_MONTSERRAT_ISLAND_1958;
                break;
            case 39245:
                valueOf = DATUM_OBSERV_METEOR_1939;
                break;
            case 39246:
                valueOf = DATUM_PICO_DE_LAS_NIEVES;
                break;
            case 39247:
                valueOf = DATUM_PORTO_SANTO_1936;
                break;
            case 39248:
                valueOf = DATUM_PUERTO_RICO;
                break;
            case 39249:
                valueOf = DATUM_SAO_BRAZ;
                break;
            case 39250:
                valueOf = DATUM_SELVAGEM_GRANDE_1938;
                break;
            case 39251:
                valueOf = DATUM_TRISTAN_1968;
                break;
            case 39252:
                valueOf = DATUM_SAMOA_1962;
                break;
            case 39253:
                valueOf = DATUM_CAMP_AREA;
                break;
            case 39254:
                valueOf = DATUM_DECEPTION_ISLAND;
                break;
            case 39255:
                valueOf = DATUM_GUNUNG_SEGARA;
                break;
            case 39256:
                valueOf = DATUM_INDIAN_1960;
                break;
            case 39257:
                valueOf = DATUM_S42_HUNGARY;
                break;
            case 39258:
                valueOf = DATUM_S_JTSK;
                break;
            case 39259:
                valueOf = DATUM_KUSAIE_1951;
                break;
            case 39260:
                valueOf = DATUM_ALASKAN_ISLANDS;
                break;
            // The last sub-block holds only 39301, 39312 and 39313. Inputs from 39302 to 39311,
            // and anything above 39313, fall to the default.
            case 39301:
                valueOf = DATUM_JAPAN_2000;
                break;
            // 39312 and 39313 are adjacent codes for DATUM_XIAN_1980 and DATUM_CHINA_2000. A new
            // constant given a code in this range would still need its own case here to be found
            // by valueOf(int).
            case 39312:
                valueOf = DATUM_XIAN_1980;
                break;
            case 39313:
                valueOf = DATUM_CHINA_2000;
                break;
            // The default branch leaves the result as DATUM_USER_DEFINED. This covers -1, 0, any
            // other negative number, any gap between listed codes, and large values such as
            // Integer.MAX_VALUE. It is also the outcome for a newly declared constant whose case
            // was never added.
            default:
                break;
        }
        // A single return after the switch always hands back the constant chosen above. The result
        // is never null, so callers can call value() or name() on it without a null check.
        return valueOf;
    }

    /**
     * 参考椭球体的整数值
     */
    private int value = -1;

}
