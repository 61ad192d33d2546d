package unnamed;

import android.widget.ImageView;

/**
 * Defines scale type for {@link ImageView} which is used as provider of target image size.
 */
public enum ViewScaleType {
    /**
     * Only two kinds of view scaling are distinguished. fromImageView picks between them.
     */
    FIT_INSIDE, CROP;

    /**
     * Converts {@link ImageView#getScaleType() scale type of ImageView} to {@link ViewScaleType view scale type}.<br /> <br /> According
     * next table: <br />
     * <table border="1">
     * <tr>
     * <th>Scale type (view)</th>
     * <th>Scale type (image aware)</th>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#FIT_XY FIT_XY}</td>
     * <td>{@link ViewScaleType#FIT_INSIDE FIT_INSIDE}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#CENTER_CROP CENTER_CROP}</td>
     * <td>{@link ViewScaleType#CROP CROP}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#MATRIX MATRIX}</td>
     * <td>{@link ViewScaleType#CROP CROP}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#CENTER CENTER}</td>
     * <td>{@link ViewScaleType#CROP CROP}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#CENTER_INSIDE CENTER_INSIDE}</td>
     * <td>{@link ViewScaleType#FIT_INSIDE FIT_INSIDE}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#FIT_CENTER FIT_CENTER}</td>
     * <td>{@link ViewScaleType#FIT_INSIDE FIT_INSIDE}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#FIT_END FIT_END}</td>
     * <td>{@link ViewScaleType#FIT_INSIDE FIT_INSIDE}</td>
     * </tr>
     * <tr>
     * <td>{@link ImageView.ScaleType#FIT_START FIT_START}</td>
     * <td>{@link ViewScaleType#FIT_INSIDE FIT_INSIDE}</td>
     * </tr>
     * </table>
     *
     * @param imageView {@link ImageView} which scale type will be converted to appropriate {@link ViewScaleType view scale type}
     * @return {@link ViewScaleType View scale type} for the {@link ImageView#getScaleType() scale type of ImageView}
     */
    public static ViewScaleType fromImageView(ImageView imageView) {
        // The five fit-style types map to FIT_INSIDE. CENTER_CROP, CENTER and MATRIX fall to CROP
        // through the default branch.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;

            // Any scale type not listed above, including types missing from the table, is treated
            // as CROP.
            default:
                return CROP;
        }
    }
}
