/*
 * Runs one fixed round of a bitwise boolean network over the mutable fields of a CipherState that
 * is shared by reference with whoever built this object. The transform entry point ignores its
 * byte arrays and instead rewrites dozens of integral fields in place, in one long straight-line
 * sequence with no branches, loops, shifts or arithmetic, so every bit position is computed
 * independently of its neighbours. Some fields act as scratch and are overwritten before they are
 * read, while others are folded in with XOR and keep their old contents mixed with the new result.
 * Because of this, the step order fixes the outcome, and repeated calls keep evolving the same
 * state.
 */
package unnamed;

/**
 * A package-private final class whose only work is the transform call. It holds no data beyond the
 * state reference, so two instances built over one CipherState act on the same fields.
 */
final class BitsliceCipherRound implements BlockTransform {

    /**
     * Java stores the reference, so every write in transform is visible to any other code holding
     * the same CipherState. Final only fixes which object is used, not the contents of its fields.
     */
    private final CipherState state;

    /**
     * No check is made here. A null argument is accepted and only fails, with a
     * NullPointerException, when transform first reads a field.
     */
    BitsliceCipherRound(final CipherState cipherState) {
        state = cipherState;
    }

    // One pass of the bitsliced boolean circuit over the shared state; both buffers are left untouched.
    @Override
    public final void transform(final byte[] input, final byte[] output) {
        // ap, bk, aS and aA are read before they are assigned in this method, so the first steps
        // depend on whatever those fields held on entry. For x &= ~y, with x = 1010 and y = 0110,
        // only the bits of x where y is zero survive, giving 1000.
        state.ap &= (~state.I);
        state.ap ^= state.bJ;
        state.ap |= state.bb;
        state.ap ^= state.ar ;
        // The ap chain is folded into am and then am into T. Because these steps use XOR, T keeps
        // its old bits and flips only where the new am is one.
        state.am ^= state.ap;
        state.T ^= state.am;
        state.bk |= state.c;
        state.bk ^= state.aQ;
        state.bk |= state.I;
        state.bk ^= state.bW;
        state.aS ^= state.bk;
        state.aS &= state.k;
        state.aS ^= state.bL;
        state.R ^= state.aS;
        state.aA ^= state.bm;
        // E must take the updated aA before the next step replaces aA with E & a. Swapping the two
        // lines would feed the old E forward and change every later result that reads E or aA.
        state.E ^= state.aA;
        state.aA = (state.E & state.a);
        state.bm = state.ak & (~state.aA) ;
        // aS and bL start from the same value, ak & aA. Each is then reshaped differently: bL
        // right away through ac & ~bL, and aS much later by an XOR with s.
        state.aS = (state.ak & state.aA) ;
        state.bL = (state.ak & state.aA) ;
        state.bL = (state.ac & (~state.bL));
        state.bk = (state.ac & state.aA) ;
        // bW briefly holds a & ~aA so that aQ, am, ap and the next bW can all be taken as ak &
        // ~bW. The last of these overwrites bW itself, so it has to come after the other three
        // readers.
        state.bW = (state.a & (~state.aA)) ;
        state.aQ = (state.ak & (~state.bW)) ;
        state.am = (state.ak & (~state.bW)) ;
        state.am ^= state.E;
        state.ap = (state.ak & (~state.bW)) ;
        state.ap ^= state.aA;
        state.ap |= state.ac;
        state.bW = (state.ak & (~state.bW)) ;
        // ar is scratch here. It is built from E, ce, ch and M only to be folded into bJ, and is
        // then rebuilt from scratch for a different chain.
        state.ar = (state.E | state.ce) ;
        state.ar ^= state.ch;
        state.ar ^= state.M;
        state.bJ = (state.be & (~state.E)) ;
        state.bJ &=  state.M;
        state.bJ ^=  state.ch;
        state.bJ &=  (~state.g);
        state.bJ ^=  state.ar;

        state.ar = (state.ce &(~state.E));
        state.ar ^= state.ah;
        state.ar &= state.M;

        // aT holds E | a for the readers that follow (aJ, bh, cg and bm). It is overwritten with
        // bm ^ ac only after the last of them has read it.
        state.aT = (state.E | state.a);

        state.aJ = (state.ak & (~state.aT));
        state.aJ ^= state.aT;
        state.aJ = (state.ac & ( ~state.aJ) );

        state.bh = (state.ak & state.aT);
        state.bh ^= state.E;
        state.bk ^=  state.bh;
        state.bk |=  state.M;

        state.bh = (state.ac & state.bh);
        state.cg = (state.aT | state.ac) ;
        state.bm ^= state.aT;
        state.aT = state.bm ^ state.ac;
        // s = E & ~a feeds bW, bA and aS. For E = 1100 and a = 1010 it gives 0100, the bits set in
        // E alone.
        state.s = (state.E & (~state.a)) ;
        state.bW ^= state.s;
        state.bW = (state.bW & (~state.ac)) ;
        state.bW ^= state.bX;

        state.bA = (state.s) ^ (state.ak);
        state.bh = state.bA ^ state.bh;
        state.bA = (state.s & (~state.ac)) ;
        state.bA ^= state.bm;
        state.bA = (state.bA | state.M) ;

        state.aS ^= state.s;

        state.bm = (state.ak & state.s);
        state.bm ^= state.aA;
        state.bm = (state.ac & (~state.bm));
        state.bm ^= state.aS;
        state.bm &= (~state.M);
        state.bm ^= state.aT;

        state.s = (state.ak & state.s);
        // aT is redefined as E ^ a, the union of E & ~a and a & ~E. With E = 1100 and a = 1010 it
        // is 0110.
        state.aT = (state.E ^ state.a);

        state.s ^= state.aT;
        state.ap ^= state.s;
        state.ap &= (~state.M);

        state.aS = (state.ak & state.aT);
        state.aS ^= state.aA;

        state.aV = (state.ak & (~state.aT));
        state.aV ^= state.aA;


        // The first two steps reduce to ai & E, since clearing E's bits from ai and then XORing ai
        // back sets exactly the bits where both are one. For ai = 1110 and E = 1010, they give
        // 0100, then 1010.
        state.aA = (state.ai & (~state.E));
        state.aA ^=  state.ai;
        state.aA &=  state.M;
        state.aA ^= state.E;
        state.aA &= (~state.g);
        state.aA ^=  state.E;
        state.aA = (state.o & (~state.aA));

        // bR = a & ~E mirrors s above. The two are disjoint, and together they make up E ^ a from
        // the same E and a, which the following chains combine.
        state.bR = (state.a & (~state.E)) ;
        state.bO = (state.ak & state.bR) ;
        state.ao = (state.ac & (~state.bO));
        state.ao ^= state.am;
        state.ao |= state.M;
        state.ao ^= state.bh;
        state.bO = (state.ac & state.bO) ;
        state.bO ^= state.aV;
        state.aV = (state.ak & state.bR);
        state.aV ^= state.aT;
        state.bL = state.aV ^ state.bL;
        state.bL = state.bL | state.M;
        // This pair equals bR & ~ak, because XORing bR back into ak & bR clears exactly the bits
        // ak shared with it.
        state.aV = (state.ak & state.bR) ;
        state.aV ^= state.bR;
        state.aV = (state.ac & state.aV);
        state.aV = state.aV ^ state.s;
        state.bA = state.aV ^ state.bA;
        state.bA = (state.U & state.bA) ;
        state.bA = state.ao ^ state.bA;
        // br is updated with XOR, and its new value is spread at once into cf, ay and bA, so those
        // three must read it after this line.
        state.br = state.bA ^ state.br;
        state.cf |= state.br;
        state.ay = (state.ay) & (~state.br);
        state.bA = state.br | state.cb;
        state.ao = (state.ac & state.bR);
        state.ao ^= state.bX;
        state.ao =  (state.ao & (~state.M));
        state.ao ^= state.bO;

        state.ao = (state.U & (~state.ao));
        state.ao = state.ao ^ state.bm;
        // j is folded here and then drives the whole j, bE, bl and aL block that follows, so every
        // reader there sees the new j.
        state.j ^= state.ao;
        // bm and bO both start as ao & ~bl, with ao = j & bE, and then part ways. ao itself is
        // reassigned to j & ~bE right after bH has consumed its first form.
        state.ao = (state.j & state.bE) ;
        state.bm = (state.ao & (~state.bl));
        state.bO = (state.ao & (~state.bl));
        state.bH = (state.ao ^ state.bH);
        state.ao = (state.j & (~state.bE));
        state.bX = (state.ao & (~state.bl));
        state.bX ^= state.ao;
        state.aV = state.ao ^ state.bl;
        state.s = (state.aL & (~state.aV));
        state.aT = (state.aL & state.aV);
        state.aT ^= state.bH;
        state.ao = (state.ao & state.aL);
        state.ao ^= state.bX;
        // bX = bE ^ j is fixed here and reused by bH and twice by bV, so it must not change until
        // those reads are done.
        state.bX = (state.bE ^ state.j);
        state.bH = (state.bX & (~state.aL));
        state.bV ^= state.bX;

        state.bh = (state.aL & state.bV);
        state.am = (state.aL & (~state.bV));
        state.am ^= state.j;

        // bu ends up as bE & ~j, since OR-ing in j and then masking j out again leaves only bE's
        // own bits. For bE = 0110 and j = 0011, this gives aw = 0111 and bu = 0100.
        state.aw = state.bE | state.j;
        state.bu = state.aw & (~state.j);

        state.bN = (state.aL | state.bu) ;
        state.bN ^= state.aV;

        // ci absorbs bu before bu is rebuilt from it, so the new bu and the new ci both depend on
        // the updated ci & aL.
        state.ci ^= state.bu;
        state.bu = (state.ci & state.aL) ;
        state.bu ^= state.j;
        state.ci = (state.ci & state.aL) ;
        state.bm ^= state.aw;
        state.ci ^= state.bm;
        state.aI ^= state.aw;
        state.aI &= (~state.aL);
        state.bm = (state.j & (~state.bl));
        state.bm ^= state.bE;
        state.bm = (state.bm & (~state.aL)) ;
        state.bm ^= state.bV;
        // The accumulated bV was last read just above, so the field is free to be reused here as
        // bE & ~j.
        state.bV = (state.bE & (~state.j));
        state.bO ^= state.bV;
        state.s ^= state.bO;
        state.bO = (state.bV & (~state.bl)) ;
        state.bO ^= state.aw;
        state.bh ^= state.bO;
        state.bH ^= state.bO;
        state.bV = (state.bV & (~state.bl)) ;
        state.bV ^= state.j;
        state.cc ^= state.bV;

        // bV takes its third value in this block: j ^ bl, widened by aL and combined with bX.
        state.bV = (state.j ^ state.bl);
        state.bV = (state.aL | state.bV) ;
        state.bV ^= state.bX;
        state.aQ = (state.bR ^ state.aQ);
        state.aQ = (state.ac & state.aQ) ;
        state.aQ ^= state.aS;
        state.ap ^= state.aQ;

        // aQ becomes scratch for a chain on bw, E, M and g, because its earlier value has already
        // been folded into ap.
        state.aQ = (state.bw ^ state.E);
        state.aQ = (state.aQ & (~state.M)) ;
        state.aQ ^= state.bw;
        state.aQ = (state.g | state.aQ) ;

        state.bw = (state.ai & (~state.E));
        state.an ^= state.bw;
        state.an = (state.an | state.g);

        // aS is rebuilt here and becomes the selector for a long run of masks with P, af and d.
        // ci, bH, cc, bw, ch, bR, by and the others read this aS, so it has to be complete before
        // them.
        state.aS = (state.bw & state.M);
        state.aS ^= state.ch;
        state.aS = (state.g | state.aS) ;
        state.aS ^= state.bw;
        state.aS = (state.o & state.aS) ;
        state.aS ^= state.bJ;
        state.aS ^= state.H;
        state.ci =  (state.ci & (~state.aS));
        state.ci ^=  state.bH;
        // bH = aS & ~P is about to be XORed with af, so bJ captures af & bH before that XOR
        // changes bH.
        state.bH = (state.aS & (~state.P));
        state.bJ = (state.af & state.bH);
        state.bH ^= state.af;
        state.n ^= state.bH;
        state.cc |= state.aS;
        // With bH now equal to P | aS, bw = af & ~bH clears af wherever either P or aS is set.
        state.bH = (state.P | state.aS) ;
        state.bw = (state.af & (~state.bH));
        state.bw ^= state.aS;
        state.bw =  (state.bw & state.d);

        state.ch = (state.af & state.bH);
        state.bR = (state.af & (~state.bH));
        state.bX = (state.d & (~state.bR));
        state.bX ^= state.by;

        // by = bH & ~aS works out to P & ~aS. For P = 1100 and aS = 1010, this gives bH = 1110 and
        // by = 0100.
        state.by = (state.bH & (~state.aS));
        state.bO = state.bH ^ state.af;
        state.aw = state.d | state.bO;
        state.bB ^= state.bH;
        state.bw ^= state.bB;
        state.bB = (state.aS & state.P);
        state.aV = (state.d | state.bB);
        state.aW = state.bB ^ state.af;
        state.aW = state.aW ^ state.d;
        // Since bB = aS & P, bI = aS & ~bB reduces to aS & ~P, the aS bits outside P.
        state.bI = (state.aS & (~state.bB));
        state.bJ ^= state.bI;
        state.au ^= state.bI;
        state.au = (state.d | state.au) ;
        state.au ^= state.af;
        state.bU ^= state.bI;
        // bI is taken from bU right after bU absorbed the old bI, so these two lines depend on
        // their order.
        state.bI = (state.d & (~state.bU)) ;

        // bc = P ^ aS is used in two forms: af & bc for bZ and bU, and af & ~bc for the final bc.
        state.bc = state.P ^ state.aS;
        state.ch ^= state.bc;
        state.ch = (state.d | state.ch) ;
        state.bZ = (state.af & state.bc);
        state.bZ ^= state.bB;
        state.bZ = (state.bZ & (~state.d)) ;
        state.bZ ^= state.bU;

        // bU's earlier value has already been consumed by bZ, so it is now rebuilt from af & bc
        // and by.
        state.bU = (state.af & state.bc);
        state.bU ^= state.by;
        state.bU = (state.d & (~state.bU)) ;
        state.bc = (state.af & (~state.bc));
        state.bc ^= state.bH;
        state.bc = (state.d | state.bc) ;
        state.bc ^= state.bR;
        // aB absorbs aS, and ch and bx both take the updated aB, so aS reaches them through it.
        state.aB ^= state.aS;
        state.ch ^= state.aB ;
        state.bx ^= state.aB ;
        state.bu = (state.aS | state.bu) ;
        state.bu ^= state.ao;

        state.ao = (state.d & (~state.aS));
        state.ao ^= state.bJ;
        state.s = (state.s & (~state.aS)) ;
        state.s ^= state.aT;

        state.am = (state.am & (~state.aS));
        state.am ^= state.bV;

        // This pair evaluates to af | aS: where aS is one the XOR yields one, and elsewhere the
        // left side is just af. For af = 0110 and aS = 1010, it gives 0100, then 1110.
        state.bV = (state.af & (~state.aS)) ;
        state.bV ^= state.aS;
        state.bU ^= state.bV;
        state.bV = (state.d | state.bV) ;
        state.bh = (state.bh & (~state.aS));
        state.bh ^= state.bm;


        state.aI |= state.aS;
        state.aI ^= state.bN;

        // ah is read into bN before being overwritten with bN & M, and at is folded with that same
        // bN. Rearranging these three lines would change which ah value is used.
        state.bN = (state.ax & (~state.E));
        state.bN ^= state.ah;
        state.ah = ((state.bN) & state.M);
        state.at ^= state.bN;

        state.bN = (state.be & (~state.E));
        state.bN ^= state.ce;
        state.ah ^= state.bN;
        state.ah = (state.g | state.ah) ;
        // ax uses its own incoming value here. Later it is rebuilt twice, each time starting from
        // E | ai.
        state.ax = (state.ax & (~state.E));
        state.ax ^= state.be;
        state.ax = (state.ax & state.M) ;

        // ce takes a new value, E ^ ak, which is folded at once into cg and aJ. The chain ends
        // with l absorbing the result.
        state.ce = (state.E ^ state.ak);
        state.cg = state.ce ^ state.cg;
        state.bL = state.cg ^ state.bL;
        state.aJ = state.ce ^ state.aJ;
        state.bk = state.aJ ^ state.bk;
        state.bk = (state.U & (~state.bk)) ;
        state.bk = state.ap ^ state.bk;
        state.l ^= state.bk;

        state.bk = state.E | state.ai;
        state.bk = state.aO ^ state.bk;
        state.ar = state.bk ^ state.ar;
        state.ax ^= state.bk;
        state.ah = state.ax ^ state.ah;
        state.ax = (state.E | state.ai) ;
        state.ax ^= state.w;
        state.ax = (state.ax & (~state.M)) ;
        state.ax = (state.g | state.ax) ;
        state.ax = state.ar ^ state.ax;
        state.ax = (state.o & (~state.ax)) ;

        // ar ends as ((E | be) & M) ^ bN and is then threaded through aQ and aA into D, so D's new
        // value depends on this whole block.
        state.ar = (state.E | state.be) ;
        state.ar &= state.M;
        state.ar ^= state.bN;
        state.aQ = state.ar ^ state.aQ;
        state.aA = state.aQ ^ state.aA;
        state.D ^= state.aA;
        // aA becomes T ^ D, using the D just updated, and T must not change between the copy and
        // the XOR.
        state.aA = state.T;
        state.aA ^= state.D;

        // aR, av, bj, bP and aH are all taken relative to the new D and br. They form pairs such
        // as x & ~br and br & ~x, which split one value by br.
        state.aR |= state.D;
        state.aR ^= state.av;
        state.av = (state.aR & (~state.br)) ;

        state.aR = (state.br & (~state.aR)) ;

        state.bj = state.bj & (~state.D) ;
        state.bj ^= state.bg;
        state.av = state.bj ^ state.av;
        state.I ^= state.av;
        state.aR = state.bj ^ state.aR;
        state.bT ^= state.aR;
        state.bP = (state.bP & (~state.D)) ;
        state.bP ^= state.aH;

        state.aH = (state.bP & (~state.br)) ;
        state.bP = (state.br & (~state.bP)) ;


        state.aR = (state.T & (~state.D)) ;

        // bj and av are given the same value, aR & ~L, so each can be changed on its own later.
        state.bj = (state.aR & (~state.L)) ;
        state.av = (state.aR & (~state.L)) ;

        // aQ works out to D & ~T, because removing T & D from D removes exactly the bits D shares
        // with T. bP is set to the same value further down, and the two diverge later.
        state.bg = state.T & state.D;
        state.aQ = state.D & (~state.bg);
        state.ar = (state.L | state.aQ) ;
        // bN = (D | T) & ~D reduces to T & ~D, the same value aR was given above.
        state.bN = state.D | state.T;
        state.bN = (state.bN & (~state.D)) ;

        state.bd = (state.D | state.bd) ;
        state.bd = state.bq ^ state.bd;
        state.aH = state.bd ^ state.aH;
        // ak is changed only here, after all of its reads in this method, so every earlier step
        // used its incoming value.
        state.ak = state.aH ^ state.ak;

        state.bP = state.bd ^ state.bP;
        state.aa ^= state.bP;

        state.bP = (state.D & (~state.T)) ;

        state.bs ^= state.E;
        state.aq ^=  state.bs;
        state.aq = state.aq  & (~state.M);
        state.aq ^= state.bW;
        state.aq = (state.U & state.aq) ;
        state.aq ^= state.bL;
        // aj is folded here and is the pivot for the whole block down to G, where p, x, F, h and N
        // are combined with it.
        state.aj ^= state.aq;

        state.aq = (state.F | state.aj) ;
        // bL and bW both start as p & ~aj. They are later XORed with two different forms of bD, so
        // their equality lasts only until then.
        state.bL = (state.p & (~state.aj)) ;
        state.bW = (state.p & (~state.aj)) ;
        state.bs = (state.p & state.aj) ;

        state.bs = (state.F & (~state.bs)) ;
        state.bD ^= state.aj;

        state.bd = (state.aj & (~state.x)) ;
        state.aH = (state.p & state.bd) ;

        // Since bd = aj & ~x, bq = aj & ~bd reduces to aj & x, the same value ap receives a few
        // steps later. For aj = 1110 and x = 0110, this gives bd = 1000 and bq = 0110.
        state.bq = (state.aj & (~state.bd)) ;
        state.bk = (state.F & (~state.bq)) ;
        state.aO = (state.p & (~state.bd)) ;
        state.aO ^= state.bd;

        state.ap = (state.aj & state.x);
        state.aJ = state.ap ^ state.p;
        state.aq ^= state.aJ;
        state.aJ = (state.aJ & state.F) ;

        // p & aj is recomputed into ce, bd and later bd again rather than shared, because bd is
        // reassigned in between.
        state.ce = (state.p & state.aj);

        state.cg = (state.p & (~state.aj));
        state.cg = (state.cg & state.F) ;
        state.cg ^= state.bK;
        state.cg = (state.h & (~state.cg)) ;

        state.bK = (state.p & (~state.aj));
        state.bK ^= state.bd;

        state.bd = (state.p & state.aj);
        state.bd ^= state.ap;

        state.bm = (state.bd & state.F);
        state.aT = (state.bd & (~state.F)) ;
        state.aT ^= state.bd;
        state.aT = (state.h & state.aT) ;
        state.aT = (state.N | state.aT) ;

        state.bd = state.p & state.aj;

        state.bJ = (state.p & ( ~state.aj));
        state.bJ ^= state.ap;
        state.bJ &= state.F;
        state.bJ ^= state.bD;

        state.bJ = (state.h & state.bJ) ;

        // bD = x ^ aj serves bd, ap, bL and aJ. It is later replaced by x & ~aj, so each group of
        // readers must stay on its own side of that reassignment.
        state.bD = state.x ^ state.aj;
        state.bd = state.bD ^ state.bd;
        state.bd =  (state.bd & (~state.F)) ;
        state.bd ^= state.bK;

        state.ap = (state.p & (~state.bD));
        state.ap = (state.ap & state.F) ;
        state.bL = state.bD ^ state.bL;
        state.bm = state.bL ^ state.bm;

        state.bm = (state.h & state.bm) ;
        state.bm ^= state.aq;

        state.aJ ^= state.bD;
        state.bG ^= state.aJ;
        state.aJ = (state.aj & (~state.bg)) ;

        state.bD = (state.x & (~state.aj)) ;
        state.aq = (state.F & (~state.bD)) ;
        state.aq ^= state.bK;
        state.aq = (state.h & state.aq) ;

        state.bW = state.bD ^ state.bW;
        state.bK = (state.F & (~state.bW)) ;
        state.bK ^= state.bq;

        state.aq ^= state.bK;
        state.aq = (state.aq & (~state.N)) ;
        state.aq ^= state.bm;

        // Y absorbs aq, which at this point merges the masked aq and bK chain with bm.
        state.Y ^= state.aq;

        state.bW = (state.F & (~state.bW)) ;
        state.bW ^= state.aO;
        state.cg ^= state.bW;

        // bW = bD | aj equals x | aj, because bD is x & ~aj at this point.
        state.bW = (state.bD | state.aj) ;
        state.ce ^= state.bW;
        state.bs ^= state.ce;
        state.bs = (state.h & state.bs) ;
        state.bs ^= state.bk;
        state.bs = (state.bs | state.N) ;
        state.bs ^= state.bG;
        state.bs ^= state.C;

        state.aH ^= state.bW;
        state.ap ^= state.aH;
        state.bJ ^= state.ap;
        state.bJ = (state.bJ & (~state.N)) ;
        state.bJ ^= state.cg;
        state.ac = state.bJ ^ state.ac;

        // This pair gives bD & ~p, that is, x & ~aj & ~p.
        state.bJ = (state.p & state.bD);
        state.bJ ^= state.bD;

        state.bJ = (state.h & (~state.bJ)) ;
        state.bJ ^= state.bd;
        state.aT ^= state.bJ;
        state.G ^= state.aT;


        // be uses its own incoming value before being rebuilt and then feeds ax. ad absorbs ax,
        // and W and aN are masked by the new ad at once.
        state.be = (state.be & (~state.E));
        state.be ^= state.ai;
        state.be &= state.M;
        state.be = (state.g | state.be) ;
        state.be ^= state.at;
        state.ax ^= state.be;
        state.ad ^= state.ax;
        state.W = (state.W & (~state.ad)) ;
        state.aN = (state.ad & (~state.aN)) ;

        state.ax = (state.E | state.ai) ;
        state.ax = (state.M & (~state.ax)) ;
        state.an ^= state.ax;
        state.an = (state.o & state.an) ;
        state.an ^= state.ah;
        // Z is folded, then immediately folded into bM, and becomes the basis for every Z, f, B
        // and br combination that follows.
        state.Z ^= state.an;
        state.bM ^= state.Z;
        state.an = (state.f | state.Z) ;

        state.ah = (state.B | state.an) ;
        state.ah = (state.br | state.ah) ;

        state.an = (state.B | state.an) ;

        // With ax = Z & ~f, the later bJ = Z & ~ax is Z & f, the same value cg receives a little
        // further down.
        state.ax = (state.Z & (~state.f)) ;
        state.be = (state.ax & (~state.B)) ;

        state.at = (state.ax & (~state.br)) ;

        state.aT = (state.ax ^ state.B);


        state.aT ^= state.br;
        state.bJ = (state.Z & (~state.ax)) ;
        state.bd = (state.br | state.bJ) ;
        state.bd ^= state.Z;
        state.bD = state.bJ ^ state.B;
        state.bD =  (state.bD & (~state.br)) ;
        state.bD ^= state.cb;

        state.an = (state.bJ ^ state.an);
        state.an = (state.an  & (~state.br)) ;
        state.an ^= state.Z;

        state.bJ = (state.ax & (~state.B));

        // cb is reassigned several times in this block, and each version is consumed before the
        // next. The last one, (ap ^ cb) | br, is XORed with cg.
        state.cb = (state.B | state.ax);

        state.ay = (state.cb ^ state.ay);

        state.cb = (state.Z & (~state.B));

        state.cg = (state.Z & state.f);

        state.ap = (state.f ^ state.Z);
        state.aH = (state.ap & (~state.B));
        state.aH = (state.cg ^ state.aH);

        state.cf ^= state.aH;

        state.aH = (state.ap & (~state.B));
        state.aH ^= state.ax;

        state.cb = (state.ap ^ state.cb);
        state.cb = (state.br | state.cb) ;

        // ax now becomes f & ~Z, so cg = ax | Z is f | Z. For f = 0110 and Z = 0011, this gives ax
        // = 0100 and cg = 0111.
        state.ax = (state.f & (~state.Z)) ;
        state.cg = (state.B | state.ax);
        state.cg = (state.ap ^ state.cg);
        state.cb = (state.cg ^ state.cb);
        state.cg = (state.B | state.ax);
        state.cg ^= state.f;

        state.bW = (state.br | state.cg) ;

        state.at = (state.cg ^ state.at);

        state.cg = (state.ax | state.Z) ;

        // bG is re-derived from cg & ~B before each fold, because one of those folds changes bG in
        // place. Recomputing it keeps each fold starting from the same base.
        state.bG = (state.cg & (~state.B)) ;

        state.bA = (state.bG ^ state.bA);
        state.ah = (state.bG ^ state.ah);

        state.bG = (state.cg & (~state.B)) ;

        state.bG ^= state.Z;

        state.bW = (state.bG ^ state.bW);
        state.bG = (state.cg & (~state.B)) ;

        state.bG = (state.ap ^ state.bG);
        state.bG = (state.br | state.bG) ;

        state.bJ = (state.cg ^ state.bJ);
        state.bG = (state.bJ ^ state.bG);

        state.bJ = (state.ax & (~state.B));

        state.bJ = (state.ap ^ state.bJ);
        state.bJ = (state.br | state.bJ) ;

        state.bJ = (state.bM ^ state.bJ);
        state.be = (state.ax ^ state.be);
        state.be = (state.be ^ state.br);

        // A separate chain begins here on b, z, H and m. b and z use their incoming values before
        // being repurposed, and m takes the first of its two XOR updates in this method.
        state.b = (state.r & (~state.b)) ;
        state.z = (state.b & (~state.z)) ;
        state.z = (state.H & (~state.z)) ;
        state.aC ^= state.z;
        state.aC = (state.aC | state.al) ;
        state.aC = (state.aZ ^ state.aC);
        state.m ^= state.aC;
        state.aC = (state.m & (~state.aX)) ;
        state.aC = (state.aC & (~state.K)) ;

        // aZ and b both start from m & e, using the updated m. They differ only in what is XORed
        // in: u for aZ and as for b.
        state.aZ = (state.m & state.e) ;
        state.aZ = (state.u ^ state.aZ);


        state.z = (state.e ^ state.m);

        state.H = (state.m & (~state.bi)) ;
        state.H ^= state.bi;
        state.H = (state.H | state.K) ;

        state.b = (state.m & state.e) ;
        state.b = (state.as ^ state.b);

        // as is built once and used twice: as r's source together with K, and then, widened by K
        // itself, combined with b and C.
        state.as = (state.m & (~state.bQ)) ;
        state.as ^= state.bi;

        state.r = (state.as | state.K) ;

        state.r = (state.z ^ state.r);

        state.as = (state.as | state.K) ;

        state.as = (state.b ^ state.as);
        state.as = (state.C | state.as) ;

        state.b = (state.m & (~state.u)) ;
        state.b = (state.aU ^ state.b);

        state.H ^= state.b;

        state.ba = (state.m & state.ba) ;
        state.ba = (state.K | state.ba) ;
        state.b = (state.m & (~state.e)) ;
        state.b = (state.bQ ^ state.b);

        state.ba ^= state.b;
        state.as = (state.ba ^ state.as);
        state.bz = (state.m & (~state.bz)) ;
        state.bz ^= state.aX;
        state.aC ^= state.bz;
        state.bz = (state.m & (~state.bQ)) ;
        state.bz =  (state.bz & (~state.K)) ;
        state.bz = (state.aZ ^ state.bz);
        state.bz = (state.bz & (~state.C)) ;
        state.bz = (state.r ^ state.bz);
        // This block ends with al absorbing H, and al then becomes the pivot for the N, F, ad and
        // V combinations that follow.
        state.bQ = (state.m & state.bQ) ;
        state.bQ ^= state.bi;
        state.az ^= state.bQ;
        state.az = (state.C | state.az) ;
        state.az = (state.H ^ state.az);
        state.H = (state.ag & (~state.az)) ;
        state.H = (state.as ^ state.H);
        state.al = state.H ^ state.al;
        // H is scratch from here on, first F & ~al and later N & ~al, since its earlier value has
        // already gone into al.
        state.H = (state.F & (~state.al)) ;
        state.bi = (state.N & (~state.H)) ;
        state.r = (state.H ^ state.N);
        state.r = (state.r & (~state.ad)) ;
        state.aZ = (state.N & state.H) ;
        state.aZ =  (state.aZ & (~state.ad)) ;
        state.aZ = (state.H ^ state.aZ);
        state.aX = (state.F & (~state.H)) ;
        state.ba = (state.N & (~state.aX)) ;

        state.ba = (state.aX ^ state.ba);
        state.aX = (state.N & (~state.aX)) ;

        state.aX = (state.ad | state.aX) ;

        state.b = (state.N & (~state.H)) ;

        // aU = al ^ F is used as a mask for z, bM, ap and bi before aU is rebuilt as N & ~aU.
        state.aU = (state.al ^ state.F);
        state.z = (state.N & state.aU) ;
        state.z ^= state.H;

        state.bM = (state.N & state.aU) ;
        state.ap = (state.aU ^ state.N);
        state.ap =  (state.ap & (~state.ad)) ;
        state.bi ^= state.aU;
        state.aX ^= state.bi;
        state.aU = (state.N & (~state.aU)) ;
        state.aU ^= state.H;
        state.W ^= state.aU;

        state.W = (state.V & (~state.W)) ;
        // This chain gives ad | (F ^ (N & al & F)), and then XORs in H, which is N & ~al.
        state.aU = (state.al & state.F) ;
        state.aU = (state.N & state.aU) ;
        state.aU = (state.F ^ state.aU);
        state.aU = (state.ad | state.aU) ;
        state.H =  (state.N & (~state.al)) ;
        state.aU ^= state.H;
        state.bu = (state.al & (~state.bu)) ;
        state.bu = (state.am ^ state.bu);

        // m takes its second XOR update, so later readers such as aN = m & e see both updates.
        state.m ^= state.bu;
        state.ci =  (state.ci & (~state.al)) ;
        state.ci ^= state.aI;


        // E changes here for the first time since the opening block, so every read of E below,
        // such as in bm, ap and aw, uses the new value.
        state.E ^= state.ci;
        state.ci = (state.al | state.F) ;
        state.bo ^= state.ci;
        state.bu = (state.ad & (~state.bo)) ;
        state.bu = (state.ba ^ state.bu);
        state.bu = (state.V & (~state.bu)) ;
        state.bo = (state.ad | state.bo) ;
        state.am = (state.ad & (~state.ci)) ;
        state.am ^= state.bi;


        state.am = (state.V & state.am) ;
        state.bi = (state.N & state.al) ;
        state.bh = (state.al & (~state.bh)) ;
        state.bh ^= state.aI;

        state.A ^= state.bh;
        state.bh = (state.Y & state.A) ;
        state.aI = (state.I ^ state.A);
        state.H = (state.I & state.A) ;
        state.cg = (state.I & (~state.A)) ;

        // bk = A | cg, with cg = I & ~A, equals A | I, the same value aO takes two steps later.
        state.bk = (state.A | state.cg) ;

        state.ce = (state.A & (~state.I)) ;

        state.aO = (state.A | state.I) ;

        state.aq = (state.N & (~state.al)) ;
        state.aq = (state.al ^ state.aq);
        state.bm = (state.aq & (~state.ad)) ;

        state.cc = (state.al & state.cc) ;
        state.cc = (state.s ^ state.cc);



        state.O ^= state.cc;
        // bt is folded with al and then spread into aN and ap. aN is overwritten with al & ~F only
        // after that read.
        state.bt = (state.al ^ state.bt);
        state.aN ^= state.bt;
        state.ap = (state.bt ^ state.ap);
        state.ap = (state.V & state.ap) ;
        state.ap = (state.aN ^ state.ap);
        state.aN = (state.al & (~state.F)) ;
        state.bM = (state.aN ^ state.bM);
        state.r ^= state.bM;
        state.W = (state.r ^ state.W);
        state.bv = (state.aN ^ state.bv);
        state.bv =  (state.bv & (~state.ad)) ;
        state.bv = (state.z ^ state.bv);
        state.bv = (state.V & state.bv) ;
        state.bv = (state.aZ ^ state.bv);
        state.bv = (state.aL | state.bv) ;
        state.bi = (state.aN ^ state.bi);
        state.bi = (state.V & (~state.bi)) ;
        state.bi = (state.aX ^ state.bi);
        state.bv = (state.bi ^ state.bv);
        // i takes the combined V, ad and aL result, and bv is then rebuilt as scratch for a new
        // chain into bu.
        state.i ^= state.bv;
        state.bv = (state.N & state.aN) ;
        state.bv = (state.aN ^ state.bv);
        state.bv =  (state.bv & (~state.ad)) ;
        state.bv = (state.ci ^ state.bv);
        state.bu ^= state.bv;
        state.bu = (state.bu & (~state.aL)) ;
        state.bu = (state.W ^ state.bu);
        state.bu ^= state.ag;
        state.b = (state.aN ^ state.b);
        state.bm = (state.b ^ state.bm);
        state.am ^= state.bm;
        state.aN = (state.F | state.aN) ;
        state.bm = (state.aN ^ state.N);
        state.bm =  (state.bm & (~state.ad)) ;
        state.bm ^= state.aq;
        state.bm = (state.V & (~state.bm)) ;

        state.bm = (state.aU ^ state.bm);
        state.bm = (state.aL | state.bm) ;

        state.bm ^= state.ap;


        // ai is updated, and the following lines split E against ai. bm = (E | ai) ^ ai reduces to
        // E & ~ai, while ap, aq and W all become ai & ~E.
        state.ai ^= state.bm;

        state.bm = (state.E | state.ai) ;
        state.bm ^= state.ai;

        state.ap = (state.ai & (~state.E)) ;
        state.aU = (state.ai & (~state.bs)) ;

        state.aq = (state.ai & (~state.E)) ;

        state.b = (state.E | state.ai) ;

        state.W = (state.ai & (~state.E)) ;

        state.aN = (state.N & state.aN) ;
        state.aN = (state.ci ^ state.aN);

        state.bo ^= state.aN;
        state.bo = (state.V & state.bo) ;
        state.aN = (state.ad | state.aN) ;
        state.aN = (state.ba ^ state.aN);
        state.bo =  state.aN ^ state.bo;
        state.bo = (state.bo & (~state.aL)) ;
        state.bo ^= state.am;
        // k absorbs bo, which closes the al, ad and V block; k then masks later results built from
        // c and bb.
        state.k ^= state.bo;

        state.az =  (state.az & (~state.ag)) ;
        state.az = (state.as ^ state.az);
        // ab is updated and compared against D, T, L and aj through the next block, where aZ, aN,
        // aR and others are rebuilt from the new ab.
        state.ab ^= state.az;

        state.az = (state.D ^ state.ab);
        state.az = (state.az & (~state.L)) ;
        state.as = (state.ab & state.bg) ;
        state.as = (state.as & (~state.L)) ;

        state.bo = (state.ab & state.bP) ;
        state.bo ^= state.aA;

        state.bo = (state.bo & (~state.L)) ;
        state.am = (state.ab & state.aA);
        state.am ^= state.aA;
        state.aN = (state.ab & (~state.D)) ;
        state.aN = (state.aN & state.L);

        state.ba = (state.ab & (~state.T)) ;
        state.bj ^= state.ba;

        state.bj = (state.aj & state.bj) ;
        state.ba = (state.ab & (~state.T)) ;
        state.ba ^= state.aQ;
        state.bo ^= state.ba;
        state.bj = (state.bo ^ state.bj);

        state.bj = (state.bj | state.h);
        state.bo = (state.aR ^ state.ab);
        state.bo ^= state.L;
        state.ba = (state.ab & (~state.D)) ;
        state.ba ^= state.D;
        state.ci =  (state.ba & (~state.L)) ;
        state.ci = (state.aA ^ state.ci);

        state.ba = (state.L | state.ba) ;
        state.ba ^= state.ab;

        state.ba = (state.aj & state.ba) ;
        state.ba = (state.ci ^ state.ba);
        state.bj = (state.ba ^ state.bj);
        // c takes the folded result, and bj, ba and bv all start as c & ~bT. bv then becomes c &
        // bT, since XORing c back into c & ~bT leaves only c's bits shared with bT.
        state.c ^= state.bj;

        state.bj = (state.c & (~state.bT)) ;
        state.ba = (state.c & (~state.bT)) ;

        state.ci = (state.cg & state.c);
        state.ci = (state.k | state.ci) ;

        state.bv = (state.c & (~state.bT)) ;
        state.bv ^= state.c;

        state.bi = (state.aI & (~state.c)) ;

        state.aX = (state.c & (~state.ce)) ;
        state.aX =  (state.aX & (~state.k)) ;

        state.aZ = (state.ab & (~state.D)) ;
        state.aZ = (state.bg ^ state.aZ);
        state.av ^= state.aZ;
        state.av = (state.aj & state.av) ;

        state.aZ = (state.ab & state.bg) ;
        state.aZ ^= state.aA;

        state.z = (state.ab & state.T) ;
        state.aN = (state.z ^ state.aN);
        state.aN = (state.aj & state.aN) ;
        state.aN = (state.as  ^ state.aN) ;
        state.aN = (state.h | state.aN) ;
        state.z = (state.L | state.z) ;
        state.z = (state.am ^ state.z);
        state.av ^= state.z;

        state.aR = (state.ab & state.aR) ;
        state.aR = (state.D ^ state.aR);
        state.ar ^= state.aR;
        state.ar = (state.aj & (~state.ar)) ;

        state.bP = (state.bP ^ state.ab) ;

        state.aR = (state.ab & (~state.bg)) ;
        state.aR = (state.bN ^ state.aR);

        state.aR = (state.L & (~state.aR)) ;
        state.aR = (state.aZ ^ state.aR);
        state.aJ ^= state.aR;

        state.aN ^= state.aJ;
        // e is updated and then split against A and Y. bN = e & ~A makes z = e & ~bN equal to e &
        // A, the same value aJ holds.
        state.e ^= state.aN;
        state.aN = (state.m & state.e) ;
        state.aJ = (state.e & state.A) ;
        state.aR = (state.Y & state.aJ) ;
        state.bh ^= state.aJ;


        state.bN = (state.e & (~state.A)) ;

        state.z = (state.e & (~state.bN)) ;

        state.am = (state.Y & (~state.z)) ;

        state.as = (state.Y & (~state.bN)) ;

        // r, bM, bt and cc all start as Y & bN with the same bN. bN is replaced only after these
        // reads, which is why they come first.
        state.r = (state.Y & state.bN) ;



        state.bM = (state.Y & state.bN) ;


        state.bt = (state.Y & state.bN) ;
        state.bt = (state.A ^ state.bt);
        state.aR = (state.bN ^ state.aR);


        state.cc = (state.Y & state.bN) ;

        state.bN = (state.Y & (~state.bN)) ;
        state.bN = (state.A ^ state.bN);

        state.s = (state.Y & (~state.e)) ;
        state.s = (state.e ^ state.s);
        state.bK = (state.A ^ state.e);
        state.as = (state.bK ^ state.as);

        state.bq = (state.Y & (~state.bK)) ;

        state.bq = (state.aJ ^ state.bq);
        state.aJ = (state.Y & state.bK) ;
        state.aJ = (state.z ^ state.aJ);


        state.z = (state.A | state.e) ;
        state.cc = (state.z ^ state.cc);
        state.am = (state.z ^ state.am);

        state.bL = (state.Y & (~state.e)) ;
        state.bL = (state.bK ^ state.bL);

        state.aB = (state.Y & (~state.e)) ;
        state.aB = (state.z ^ state.aB);

        // With z = A & ~e, bH = z | e is A | e, so by and bB below are masked by A | e.
        state.z = (state.A & (~state.e)) ;

        state.bR = (state.Y & state.z) ;

        state.bM = (state.z ^ state.bM);

        state.bH = (state.z | state.e) ;

        state.by = (state.Y & state.bH) ;
        state.by = (state.bK ^ state.by);

        state.bB = (state.Y & state.bH) ;
        state.bB = (state.A ^ state.bB);

        state.bY = (state.ab & (~state.aQ)) ;

        state.bY = (state.aA ^ state.bY);

        state.bY = (state.L | state.bY) ;
        state.bY = (state.aZ ^ state.bY);
        state.ar = (state.bY ^ state.ar);

        state.ar = (state.ar & (~state.h));
        state.ar = (state.av ^ state.ar);
        // q is updated and then split against G: ar = (q & ~G) ^ G gives q | G, while av = q & ~G,
        // bY = G ^ q and aZ = q & G.
        state.q = (state.ar ^ state.q);
        state.ar = (state.q & (~state.G)) ;
        state.ar = (state.G ^ state.ar);

        state.av = (state.q & (~state.G)) ;

        state.bY = (state.G ^ state.q);

        state.aZ = (state.q & state.G) ;

        state.aQ = (state.ab & (~state.aQ)) ;
        state.aQ = (state.bg ^ state.aQ);
        state.az = (state.aQ ^ state.az);

        state.aQ = (state.aj & (~state.az)) ;

        state.aQ = (state.bo ^ state.aQ);

        state.az = (state.aj & state.az) ;

        state.bo = (state.T ^ state.ab);
        state.bo = (state.bo & (~state.L)) ;
        state.bo = (state.bP ^ state.bo);

        state.az = (state.bo ^ state.az);

        state.az = (state.az & (~state.h)) ;
        state.az = (state.aQ ^ state.az);
        // w is updated, and the lines below split it against ai and E. aQ starts as (ai | w) &
        // ~ai, which is w & ~ai, while aA = ai & ~(w & ai) is ai & ~w.
        state.w ^= state.az;

        state.az = (state.ai | state.w) ;
        state.W = (state.az ^ state.W);

        state.aQ = (state.az & (~state.ai)) ;
        state.aQ = (state.E | state.aQ) ;

        state.bo = (state.w & state.ai) ;
        state.bP = (state.E | state.bo) ;
        state.bP = (state.az ^ state.bP);

        state.bg = (state.E | state.bo) ;


        state.aA = (state.ai & (~state.bo)) ;

        state.bC = (state.aA ^ state.E);

        state.aq ^= state.w;

        state.aE = (state.w ^ state.ai);
        state.aD = (state.E | state.aE) ;
        state.aD = (state.bo ^ state.aD);

        state.aY = (state.aE & (~state.E)) ;
        state.aY = (state.az ^ state.aY);

        state.az = (state.w & (~state.ai)) ;
        state.bg = (state.az ^ state.bg);

        state.ae = (state.az & (~state.E)) ;
        state.ae = (state.ai ^ state.ae);

        // bp and az both start as az & ~E, with az = w & ~ai, but only az is then XORed with aE.
        state.bp = (state.az & (~state.E)) ;

        state.az = (state.az & (~state.E)) ;
        state.az = (state.aE ^ state.az);

        // aK, aC and X form a chain from bQ and bz. X then feeds bI, au, bU, bO, aw, bZ, n and bV,
        // most of them combined with bE.
        state.aK = (state.bQ ^ state.aK);
        state.aK = (state.C | state.aK) ;
        state.aK = (state.aC ^ state.aK);
        state.aC = (state.ag & (~state.aK)) ;
        state.aC = (state.bz ^ state.aC);
        state.X ^= state.aC;
        state.bI = state.X | state.bI;
        state.bI = (state.aV ^ state.bI);
        state.bI = (state.bE | state.bI) ;
        state.au = (state.X | state.au) ;
        state.au = (state.bx ^ state.au);
        state.bU = (state.X | state.bU) ;
        state.bU = (state.ao ^ state.bU);
        state.bU = (state.bU & (~state.bE)) ;
        state.bO = (state.bO & (~state.X)) ;
        state.bO = (state.aW ^ state.bO);
        state.aw = (state.X | state.aw) ;
        state.aw = (state.bc ^ state.aw);
        state.aw = (state.bE | state.aw) ;
        state.aw = (state.bO ^ state.aw);
        // o is updated, and a follows a few steps later. After a changes, ac & ~a is taken five
        // separate times into different fields.
        state.o ^= state.aw;
        state.aw = (state.o | state.E) ;
        state.bO = (state.b & (~state.o)) ;
        state.bZ = (state.X | state.bZ) ;
        state.bZ = (state.ch ^ state.bZ);
        state.bI = (state.bZ ^ state.bI);
        state.a ^= state.bI;
        state.bI = (state.G & (~state.a)) ;
        state.bI = (state.i & (~state.bI)) ;
        state.bZ = (state.ac & (~state.a)) ;

        state.ch = (state.ac & (~state.a)) ;
        state.bc = (state.ac & state.a) ;

        state.aW = (state.ac & state.a) ;
        state.aW = (state.E & (~state.aW));

        state.ao = (state.ac & (~state.a)) ;

        state.av = (state.a & state.av) ;

        state.bY = (state.bY & (~state.a)) ;

        state.bx = (state.ac & (~state.a)) ;
        state.bx = (state.bx & state.E) ;

        state.aV = (state.ac & (~state.a)) ;
        state.n = (state.n & (~state.X)) ;
        state.n = (state.bX ^ state.n);
        state.n = (state.bE | state.n) ;
        state.n = (state.au ^ state.n);
        // K absorbs n, after which n is free to be reused as scratch in the bb block.
        state.K = (state.n ^ state.K);
        state.bV = (state.bV & (~state.X)) ;
        state.bV = (state.bw ^ state.bV);

        state.bU = (state.bV ^ state.bU);
        // bb is updated, and most of the block down to ci combines bb with ce, I, bk, aO, A or c,
        // with k as an outer mask.
        state.bb = (state.bU ^ state.bb);
        state.bU = (state.bb & state.ce) ;
        state.bU = (state.bU & (~state.c)) ;
        state.bV = (state.ce ^ state.bb);
        state.bV = (state.c | state.bV) ;

        state.bw = (state.bb & state.I) ;
        state.bw = (state.H ^ state.bw);
        state.H = (state.bw & (~state.c)) ;
        state.n = (state.bb & state.bk) ;
        state.n = (state.c | state.n) ;
        state.au = (state.bb & (~state.aO)) ;
        state.au = (state.aI ^ state.au);
        state.bi = (state.au ^ state.bi);
        state.bi =  (state.bi & (~state.k)) ;
        state.bi = (state.bU ^ state.bi);
        state.bU = (state.bb & (~state.I)) ;
        state.bU = (state.aI ^ state.bU);
        state.n = (state.bU ^ state.n);
        state.bU = (state.bb & state.I) ;
        state.bU = (state.I ^ state.bU);
        state.bU = (state.c | state.bU) ;
        state.cg = (state.bb & state.cg) ;
        state.bV = (state.cg ^ state.bV);
        state.bV = (state.bV | state.k) ;
        state.cg = (state.bb & state.I) ;
        state.cg = (state.ce ^ state.cg);
        state.cg = (state.cg & (~state.c)) ;
        state.cg = (state.bw ^ state.cg);
        state.cg = (state.cg & (~state.k)) ;
        state.cg = (state.n ^ state.cg);
        state.n = (state.c | state.bb) ;
        state.n = (state.k & state.n) ;
        state.bw = (state.bb & (~state.aI)) ;
        state.bw = (state.I ^ state.bw);
        state.bX = (state.c | state.bw) ;
        state.aC = (state.bb & (~state.I)) ;
        state.aC = (state.c | state.aC) ;
        state.aC = (state.bw ^ state.aC);
        state.aO = (state.bb & (~state.aO)) ;
        state.aO = (state.ce ^ state.aO);
        state.bw = (state.bb & state.ce) ;
        state.bw = (state.A ^ state.bw);
        state.bw = (state.c | state.bw) ;
        state.bw = (state.au ^ state.bw);
        state.aX = (state.bw ^ state.aX);
        state.bw = (state.bb & (~state.A)) ;
        state.bw = (state.aI ^ state.bw);
        state.bU = (state.bw ^ state.bU);
        state.n = (state.bU ^ state.n);
        state.bU = (state.k | state.bU) ;
        state.bU = (state.aC ^ state.bU);
        state.H = (state.bw ^ state.H);
        state.H = (state.H | state.k) ;
        state.H = (state.aO ^ state.H);
        state.aO = (state.bb & (~state.ce)) ;
        state.aO = (state.I ^ state.aO);
        state.aO = (state.aO & (~state.c)) ;
        state.bV = (state.aO ^ state.bV);
        state.bk = (state.bb & state.bk) ;
        state.bk = (state.ce ^ state.bk);
        state.bX = (state.bk ^ state.bX);
        state.ci = (state.bX ^ state.ci);
        state.ag = (state.aK & (~state.ag)) ;
        state.ag = (state.bz ^ state.ag);
        // J is updated and splits every following combination on J, t, B and af. aT = t & ~J makes
        // be = t & ~aT equal to t & J.
        state.J ^= state.ag;
        state.cf = (state.J | state.cf) ;
        state.cf = (state.bD ^ state.cf);
        state.cf = (state.cf & state.R) ;
        state.an = (state.an & (~state.J)) ;
        state.an = (state.be ^ state.an);
        state.ax = (state.J | state.ax);
        state.ax = (state.aT ^ state.ax);
        state.aT = (state.t & (~state.J)) ;
        state.be = (state.t & (~state.aT)) ;
        state.bD = (state.d | state.be) ;

        state.ag = (state.B | state.be) ;
        state.be = (state.B | state.be) ;
        state.be = (state.af & state.be) ;
        state.bz = (state.aT & (~state.B)) ;
        state.bz = (state.aT ^ state.bz);
        state.bz = (state.af & state.bz) ;
        state.cb = (state.cb & (~state.J)) ;
        state.cb = (state.bW ^ state.cb);
        state.cf = (state.cb ^ state.cf);
        // g is updated, and cf = (g | bs) ^ bs reduces to g & ~bs, which cb and cf then both mask
        // with ai.
        state.g = (state.cf ^ state.g);
        state.cf = (state.g | state.bs) ;
        state.cf = (state.bs ^ state.cf);
        state.cb = (state.cf & state.ai) ;
        state.cf = (state.cf & state.ai) ;
        state.bW = (state.ai & (~state.g)) ;
        state.bW = (state.aa & (~state.bW)) ;
        state.aK = (state.g | state.bs) ;
        state.bX = (state.aK & (~state.ai)) ;

        state.aK = (state.ai | state.aK) ;

        state.bk = (state.J ^ state.B);
        state.bk = (state.af & state.bk) ;

        state.ce = (state.J & (~state.B)) ;
        state.ce = (state.t ^ state.ce);
        state.ce = (state.af & (~state.ce)) ;
        state.ce = (state.t ^ state.ce);
        state.ce = (state.d | state.ce) ;
        state.ce = (state.bz ^ state.ce);
        state.ce = (state.ce & (~state.l)) ;
        state.bA = (state.J | state.bA) ;
        state.bA = (state.ah ^ state.bA);
        state.bA = (state.R & (~state.bA)) ;
        state.bA = (state.an ^ state.bA);
        // bF is updated and masks the finishing steps for N, T, bE and H, so those steps must come
        // after it.
        state.bF ^= state.bA;
        state.bV = (state.bV & (~state.bF)) ;
        state.bV = (state.n ^ state.bV);
        state.N = (state.bV ^ state.N);

        state.aX = (state.aX & (~state.bF)) ;
        state.aX = (state.ci ^ state.aX);
        state.T = (state.aX ^ state.T);
        state.aX = (state.c & (~state.bF)) ;
        state.bi = (state.bF | state.bi) ;
        state.bi = (state.cg ^ state.bi);
        state.bE = (state.bi ^ state.bE);
        state.H =  (state.bF | state.H) ;
        state.H = (state.bU ^ state.H);
        state.H = (state.H ^ state.R);
        state.bv = (state.bv & (~state.bF)) ;
        state.ay = (state.J | state.ay) ;
        state.ay = (state.bd ^ state.ay);
        state.ay = (state.ay & state.R) ;
        // bd = J ^ t is folded into cd, and bU takes cd ^ af before cd itself is widened by af.
        state.bd = (state.J ^ state.t);
        state.cd = (state.bd ^ state.cd);
        state.bU = (state.cd ^ state.af);
        state.cd = (state.af | state.cd) ;

        state.bi = (state.J & (~state.t)) ;
        state.cg = (state.bi ^ state.B);
        state.cg ^= state.af;
        state.aP = (state.bi ^ state.aP);
        state.be = (state.aP ^ state.be);
        state.be = (state.be & (~state.d)) ;
        state.ci = (state.bi & (~state.B)) ;
        state.bV = (state.bi & (~state.B)) ;
        state.bV = (state.aT ^ state.bV);
        state.ag = (state.bi ^ state.ag);
        state.n = (state.af & (~state.ag)) ;
        state.n = (state.bV ^ state.n);
        state.be = (state.n ^ state.be);
        state.ag = (state.af & state.ag) ;
        // n is set to J & ~B twice. The first copy is consumed by aT ^ n and bk, and the second is
        // needed fresh for af & ~n.
        state.n = (state.J & (~state.B)) ;
        state.n = (state.aT ^ state.n);
        state.bk = (state.n ^ state.bk);
        state.bk = (state.bk & (~state.d)) ;
        state.n = (state.J & (~state.B)) ;
        state.n = (state.af & (~state.n)) ;
        // The last values, bV and bA, stay in the shared state after the method returns. bA is
        // rebuilt early in the next call before it is read again.
        state.bV = (state.B | state.J);
        state.bV = (state.aT ^ state.bV);
        state.bA = (state.bV | state.af) ;
    }
}
