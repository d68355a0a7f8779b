package app.watermark

/**
 * The parts a watermark template is made of. The ordinal travels as the "type" extra of the text
 * editor (its default, 16, is the last value), so the order is fixed.
 */
enum class PropertyType {
    Time,
    Location,
    Coordinate,
    Remark,
    WorkArea,
    WorkContent,
    WorkManager,
    OfficeName,
    PeopleNumber,
    PhotoPerson,
    DeliveryPerson,
    Title,
    Altitude,
    BrandImage,
    ContactInformation,
    Designated,
    ContinuityMaker,
}
