/*
 * Holds one city list bean: one list per letter A to Z, each holding City records with short
 * single-letter fields. The letter lists have getters but no setters, so code that builds the bean
 * assigns the public fields directly, as AdaptersTest does for B. Each list stays null until it is
 * assigned, so a reader must expect null for any letter with no cities.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * All cities, grouped by the first letter of their pinyin.
 */
public class CityListBean extends BaseBean {

	/**
	 * Twenty-six fields, one per capital letter. Only letters that are assigned hold a list, and
	 * every other letter stays null.
	 */
	public List<City> A;
	public List<City> B;
	public List<City> C;
	public List<City> D;
	public List<City> E;
	public List<City> F;
	public List<City> G;
	public List<City> H;
	public List<City> I;
	public List<City> J;
	public List<City> K;
	public List<City> L;
	public List<City> M;
	public List<City> N;
	public List<City> O;
	public List<City> P;
	public List<City> Q;
	public List<City> R;
	public List<City> S;
	public List<City> T;
	public List<City> U;
	public List<City> V;
	public List<City> W;
	public List<City> X;
	public List<City> Y;
	public List<City> Z;

	/**
	 * Each getter returns the stored list itself, so adding to or removing from it changes this
	 * bean's contents.
	 */
	public List<City> getA() {
		return A;
	}

	public List<City> getB() {
		return B;
	}

	public List<City> getC() {
		return C;
	}

	public List<City> getD() {
		return D;
	}

	public List<City> getE() {
		return E;
	}

	public List<City> getF() {
		return F;
	}

	public List<City> getG() {
		return G;
	}

	public List<City> getH() {
		return H;
	}

	public List<City> getI() {
		return I;
	}

	public List<City> getJ() {
		return J;
	}

	public List<City> getK() {
		return K;
	}

	public List<City> getL() {
		return L;
	}

	public List<City> getM() {
		return M;
	}

	public List<City> getN() {
		return N;
	}

	public List<City> getO() {
		return O;
	}

	public List<City> getP() {
		return P;
	}

	public List<City> getQ() {
		return Q;
	}

	public List<City> getR() {
		return R;
	}

	public List<City> getS() {
		return S;
	}

	public List<City> getT() {
		return T;
	}

	public List<City> getU() {
		return U;
	}

	public List<City> getV() {
		return V;
	}

	public List<City> getW() {
		return W;
	}

	public List<City> getX() {
		return X;
	}

	public List<City> getY() {
		return Y;
	}

	public List<City> getZ() {
		return Z;
	}

	/**
	 * One city: n its name, i its id, p its pinyin, v a flag (the city lists drop a city whose v
	 * is "1").
	 */
	public static class City extends BaseBean {
		public String n;
		public String i;
		public String p;
		/**
		 * v is held as a string and compared as one. In AdaptersTest three B cities with v of "",
		 * "0" and "1" give a list adapter count of 2, so only "1" is dropped and an empty v is
		 * kept.
		 */
		public String v;

		public String getN() {
			return n;
		}

		public void setN(String n) {
			this.n = n;
		}

		public String getI() {
			return i;
		}

		public void setI(String i) {
			this.i = i;
		}

		public String getP() {
			return p;
		}

		public void setP(String p) {
			this.p = p;
		}

		public String getV() {
			return v;
		}

		public void setV(String v) {
			this.v = v;
		}
	}
}
