/*
 * Packs URNS service level payments, which PretreatmentImpl routes here. The pain.001 packing of
 * pp.PaymentImpl already covers them, so nothing is changed.
 */
package kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.urns;

public class PaymentImpl extends kd.ebg.aqap.banks.hsbcmys.dc.service.payment.pp.PaymentImpl {
}
