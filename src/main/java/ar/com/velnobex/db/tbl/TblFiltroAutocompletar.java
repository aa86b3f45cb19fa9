/*
 * Builds a SQL where-clause fragment from a combo selection and an autocomplete text, for
 * filtering queries.
 */
package ar.com.velnobex.db.tbl;

public class TblFiltroAutocompletar {

    private String campoCombo;
    private String valorCombo;
    private String valorComboTodos;
    private String campoAutoCompletar;
    private String valorAutocompletar;

    public TblFiltroAutocompletar(String campoCombo, String valorCombo, String valorComboTodos,
                                  String campoAutoCompletar, String valorAutocompletar) {
        this.campoCombo = campoCombo;
        this.valorCombo = valorCombo;
        this.valorComboTodos = valorComboTodos;
        this.campoAutoCompletar = campoAutoCompletar;
        this.valorAutocompletar = valorAutocompletar;
    }

    /**
     * Returns "" when the combo is empty or holds the all-values entry and the text is empty.
     * Example: rubro = Bebidas and titulo = agua give rubro = 'Bebidas' and titulo like '%agua%'.
     * valorCombo and valorAutocompletar must not be null.
     */
    public String condicion() {
        String condicion = "";
        if(!valorCombo.equals(valorComboTodos) && !valorCombo.equals("")) {
            condicion += campoCombo+" = '" +valorCombo.replace("'", "''")+"'";
        }
        if(!valorAutocompletar.equals("")) {
            if(!condicion.equals("")) condicion += " and ";
            condicion += campoAutoCompletar+" like '%" +valorAutocompletar.replace("'", "''")+"%'";
        }
        return condicion;
    }

}
